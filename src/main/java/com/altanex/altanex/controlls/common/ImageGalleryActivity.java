/*
 * A full-screen photo pager with a circle page indicator. It is opened with a serializable list of
 * photo entries and a start index. When the intent asks for it, the right action bar menu shows
 * delete, which removes the current photo. Local files are removed at once and announced by a
 * local broadcast. Network album photos are deleted through PhotoEntryFactory, with a callback
 * that holds the fragment and the entry. Removing the last photo closes the screen.
 */
package com.altanex.altanex.controlls.common;

import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.viewpagerindicator.CirclePageIndicator;
import java.util.ArrayList;

public class ImageGalleryActivity extends BaseActionBarActivity {
	private ImageGalleryActivity.GalleryFragment galleryFragment = new ImageGalleryActivity.GalleryFragment();
	private boolean showDeleteButton;

	@Override
	protected void handleIntent(Intent intent) {
		// If the extra is absent, it reads as false and the base right-menu text is used.
		showDeleteButton = intent.getBooleanExtra("gallery.image.array.show.delete.button", false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setContentFragment(galleryFragment);
	}

	@Override
	protected int getRightMenuText() {
		// Tapping the right menu always deletes, so it only shows delete when the flag is set.
		return showDeleteButton ? R.string.actionbar_right_delete : super.getRightMenuText();
	}

	@Override
	public void onRightMenuClick(TextView menuText) {
		galleryFragment.deleteCurrentPhoto();
	}

public static class GalleryFragment extends BaseFragment {

	private ArrayList<PhotoSelectPanelView.PhotoEntry> photoEntries = new ArrayList<PhotoSelectPanelView.PhotoEntry>();
	private int initialIndex;

	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private PhotoPagerAdapter pagerAdapter;

	@Override
	protected void handleIntent(Intent intent) {
		// The cast is unchecked, and an absent extra replaces the default empty list with null.
		photoEntries = (ArrayList<PhotoSelectPanelView.PhotoEntry>) intent
				.getSerializableExtra("gallery.image.array.list");
		// The start index defaults to the first photo.
		initialIndex = intent.getIntExtra("gallery.image.array.default.index", 0);
	}

	@Override
	protected void initViews(ViewGroup view, Bundle savedInstanceState) {
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

		pagerAdapter = new PhotoPagerAdapter(getActivity(), photoEntries);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		// The index is applied after the indicator is attached, so both show the same page.
		viewPager.setCurrentItem(initialIndex);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_common_viewpager_indicator_circle;
	}

	public void deleteCurrentPhoto() {
		int currentItem = viewPager.getCurrentItem();
		PhotoSelectPanelView.PhotoEntry photoEntry = photoEntries.get(currentItem);
		// A local entry is removed from the pager at once. A network entry only starts an album
		// delete. A network entry whose extra value is not an Album does nothing.
		if (photoEntry.photoSourceType == PhotoSelectPanelView.PhotoEntry.PhotoSourceType.LocalFileImage) {
			broadcastDelete(photoEntry);
			removeCurrentPage();
		} else if (photoEntry.photoSourceType == PhotoSelectPanelView.PhotoEntry.PhotoSourceType.NetworkImage) {
			try {
				if (photoEntry.extraValue instanceof UserInfoModel.Album) {
					PhotoEntryFactory.deleteAlbum((UserInfoModel.Album) photoEntry.extraValue,
							new DeleteProgressCallback(this, photoEntry));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The adapter is rebuilt rather than notified, and the view then moves back one page. For
	 * example, deleting index 2 of 4 shows index 1. Deleting index 0 stays at 0, which now holds
	 * the former second photo.
	 */
	final void removeCurrentPage() {
		int currentItem = viewPager.getCurrentItem();

		photoEntries.remove(currentItem);

		if (photoEntries.isEmpty()) {
			finish2();
		} else {
			pagerAdapter = new PhotoPagerAdapter(getActivity(), photoEntries);
			viewPager.setAdapter(pagerAdapter);
			pageIndicator.notifyDataSetChanged();
			if (currentItem > 0) {
				currentItem--;
			}
			viewPager.setCurrentItem(currentItem);
		}
	}

	void broadcastDelete(PhotoSelectPanelView.PhotoEntry photoEntry) {
		Bundle extras = new Bundle();
		// Receivers of action.album.delete get the removed entry under this extra key.
		extras.putSerializable("action.extra.gallery.delete.object", photoEntry);
		LocalBroadcasts.sendActionWithExtras("action.album.delete", extras);
	}
}
}
