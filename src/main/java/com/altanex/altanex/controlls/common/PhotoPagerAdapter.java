/*
 * Pages through a list of photo entries in a ViewPager, each page a zoomable PhotoView with a save
 * button. A page loads either a network URL or a local file URI into its view, with a gray
 * placeholder. The save button carries its entry as a tag. Clicking it loads the image again as a
 * bitmap and hands it to the save listener that matches the entry's source.
 */
package com.altanex.altanex.controlls.common;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry.PhotoSourceType;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private Context	context;
	private ArrayList<PhotoEntry>	entries;

	public PhotoPagerAdapter(Context context, ArrayList<PhotoEntry> entries) {
		this.context = context;
		setEntries(entries);
	}

	/**
	 * The given list is copied, so later changes to the caller's list don't reach the pager. A
	 * null list becomes empty, which gives zero pages. notifyDataSetChanged makes the pager ask
	 * for the count again.
	 */
	public void setEntries(ArrayList<PhotoEntry> entries) {
		if (entries == null) {
			this.entries = new ArrayList<PhotoEntry>();
		} else {
			this.entries = new ArrayList<PhotoEntry>(entries);
		}
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Each page key is the inflated view itself, so the object handed back can be removed from
		// the container directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoEntry entry = entries.get(position);

		View view = LayoutInflater.from(context).inflate(R.layout.view_common_photoview, null);
		PhotoView imageView = (PhotoView) view.findViewById(R.id.photoview);

		ImageButton imageViewSave = (ImageButton) view.findViewById(R.id.photoview_save);
		imageViewSave.setOnClickListener(this);
		// The tag tells the shared onClick which entry's image to save.
		imageViewSave.setTag(entry);

		// Entries of any other source type get no display call, so their PhotoView is left without
		// an image.
		if (entry.photoSourceType == PhotoSourceType.NetworkImage) {
			ImageLoader.display(entry.networkImageUrl, imageView, R.drawable.gray, false, true);
		} else if (entry.photoSourceType == PhotoSourceType.LocalFileImage) {
			ImageLoader.display(Uri.fromFile(new File(entry.localFilePath)), imageView, R.drawable.gray, false,
					true);
		}
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This matches because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		// Views without a PhotoEntry tag are ignored.
		if (obj != null && obj instanceof PhotoEntry) {
			PhotoEntry entry = (PhotoEntry) obj;
			if (entry.photoSourceType == PhotoSourceType.NetworkImage) {
				ImageLoader.loadImage(entry.networkImageUrl, false, false, new NetworkImageSaveListener(this));
			} else if (entry.photoSourceType == PhotoSourceType.LocalFileImage) {
				ImageLoader.loadImage(Uri.fromFile(new File(entry.localFilePath)).toString(), false, false, new LocalImageSaveListener(this));
			}
		}
	}
}
