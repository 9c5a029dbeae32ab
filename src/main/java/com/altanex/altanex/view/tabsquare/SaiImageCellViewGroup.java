/*
 * Lays out up to six photos inside a FrameLayout by giving each child an explicit size and
 * left/top margin, so every image count gets its own fixed collage pattern. The two public setters
 * turn either locally cached upload records or network picture models into one PhotoEntry list, in
 * the same order. setImageData then clears the old children and adds one ImageView per entry.
 * displayImage chooses the loader call from each entry's source type. An empty list, or one with
 * more than six entries, leaves the group empty.
 */
package com.altanex.altanex.view.tabsquare;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.altanex.altanex.R;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry.PhotoSourceType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒酒问题 显示图片的ViewGroup
 */
public class SaiImageCellViewGroup extends FrameLayout {

	public SaiImageCellViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Center-crop fills each fixed-size cell whatever the photo's aspect ratio. Network entries
	 * load from their URL, and local entries load from a file Uri built from the stored path. An
	 * entry with any other source type gets no image.
	 */
	private void displayImage(ImageView imageview, PhotoEntry photoData) {
		imageview.setScaleType(ScaleType.CENTER_CROP);
		if (photoData.photoSourceType == PhotoSourceType.NetworkImage) {
			ImageLoader.display(photoData.networkImageUrl, imageview);
		} else if (photoData.photoSourceType == PhotoSourceType.LocalFileImage) {
			Uri uri = Uri.fromFile(new File(photoData.localFilePath));
			ImageLoader.display(uri, imageview, R.drawable.gray, false, true);
		}
	}

	private void setImageData(ArrayList<PhotoEntry> imageList) {
		// Children are placed by absolute margins, so views left over from an earlier call would
		// overlap the new ones. Clearing them first makes each call a full rebuild.
		removeAllViews();
		int paddingWidth = ResourceUtil
				.getDimensionPixelSize(R.dimen.pai9cell_image_padding);
		// The usable width is the screen width minus the padding on both sides. For example, a
		// 1080 px screen with 20 px padding gives viewWidth 1040, and the examples below use these
		// numbers.
		int viewWidth = ScreenUtil.getScreenWidth() - paddingWidth * 2;
		// A single photo is 1040 wide and (int)(1040*0.7) = 728 tall.
		if (imageList.size() == 1) {// 如果只有一张图片 铺满屏幕 并且高度为70%
			ImageView imageview = new ImageView(getContext());
			FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(
					viewWidth, (int) (viewWidth * 0.7f));
			imageview.setLayoutParams(imageLP);
			displayImage(imageview, imageList.get(0));
			this.addView(imageview);
		} else if (imageList.size() == 2) {// 2张图片 各占一半
			// One padding is taken out as the gap between the two cells, so myWidth = 1020. Each
			// cell is 510 wide, but its height is 70% of the whole 1020, which is 714, so both
			// cells are taller than wide. The second cell starts at 510+20 = 530.
			int myWidth = viewWidth - paddingWidth;
			for (int i = 0; i < imageList.size(); i++) {
				ImageView imageview = new ImageView(getContext());
				// 高度为宽的70%
				FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(
						myWidth / 2, (int) (myWidth * 0.7f));
				if (i == 1) {
					imageLP.leftMargin = myWidth / 2 + paddingWidth;
				}
				imageview.setLayoutParams(imageLP);
				displayImage(imageview, imageList.get(i));
				this.addView(imageview, i);
			}
		} else if (imageList.size() == 3) {
			// A large left image and two stacked right images. With myWidth 1020, the first image
			// is 612x714. Each right cell is 1020-612 = 408 wide and (714-20)/2 = 347 tall, with
			// its left edge at 632. The third image's top is 347+20 = 367, so its bottom lands at
			// 714 and lines up with the first image. The right edge, 632+408 = 1040, matches
			// viewWidth.
			int myWidth = viewWidth - paddingWidth;// 可用宽度
			int firstWidth = (int) (myWidth * 0.6f);// 第一张图宽度
			int firstHeight = (int) (myWidth * 0.7f);// 第一张图高度
			ImageView imageview1 = new ImageView(getContext());
			FrameLayout.LayoutParams imageLP1 = new FrameLayout.LayoutParams(
					firstWidth, firstHeight);
			imageview1.setLayoutParams(imageLP1);
			displayImage(imageview1, imageList.get(0));
			this.addView(imageview1, 0);
			FrameLayout.LayoutParams imageLP2 = new FrameLayout.LayoutParams(
					myWidth - firstWidth, (firstHeight - paddingWidth) / 2);
			imageLP2.leftMargin = firstWidth + paddingWidth;
			ImageView imageview2 = new ImageView(getContext());
			imageview2.setLayoutParams(imageLP2);
			displayImage(imageview2, imageList.get(1));
			this.addView(imageview2, 1);
			FrameLayout.LayoutParams imageLP3 = new FrameLayout.LayoutParams(
					myWidth - firstWidth, (firstHeight - paddingWidth) / 2);
			imageLP3.leftMargin = firstWidth + paddingWidth;
			imageLP3.topMargin = (firstHeight - paddingWidth) / 2 + paddingWidth;
			ImageView imageview3 = new ImageView(getContext());
			imageview3.setLayoutParams(imageLP3);
			displayImage(imageview3, imageList.get(2));
			this.addView(imageview3, 2);
		} else if (imageList.size() == 4) {
			// A 2x2 grid of squares. With myWidth 1020, each square is 510, and the second column
			// and second row both start at 530.
			int myWidth = viewWidth - paddingWidth;// 可用宽度
			for (int i = 0; i < imageList.size(); i++) {
				ImageView imageview = new ImageView(getContext());

				FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(
						myWidth / 2, myWidth / 2);
				if (i == 1) {
					imageLP.leftMargin = myWidth / 2 + paddingWidth;
				} else if (i == 2) {
					imageLP.topMargin = myWidth / 2 + paddingWidth;
				} else if (i == 3) {
					imageLP.topMargin = myWidth / 2 + paddingWidth;
					imageLP.leftMargin = myWidth / 2 + paddingWidth;
				}
				imageview.setLayoutParams(imageLP);
				displayImage(imageview, imageList.get(i));
				this.addView(imageview, i);
			}
		} else if (imageList.size() == 5) {
			// The top row is two 510 squares, as in the four-image layout. Indices 2 to 4 are then
			// shrunk to three squares of (1040-40)/3 = 333, placed at left 0, 353 and 706 with top
			// 530.
			int myWidth = viewWidth - paddingWidth;// 可用宽度
			for (int i = 0; i < imageList.size(); i++) {
				ImageView imageview = new ImageView(getContext());

				FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(
						myWidth / 2, myWidth / 2);
				if (i == 1) {
					imageLP.leftMargin = myWidth / 2 + paddingWidth;
				} else if (i >= 2) {
					imageLP.topMargin = myWidth / 2 + paddingWidth;
					int smalwidth = (viewWidth - 2 * paddingWidth) / 3;
					imageLP.width = smalwidth;
					imageLP.height = smalwidth;
					if (i == 3) {
						imageLP.leftMargin = smalwidth + paddingWidth;
					} else if (i == 4) {
						imageLP.leftMargin = smalwidth * 2 + paddingWidth * 2;
					}
				}
				imageview.setLayoutParams(imageLP);
				displayImage(imageview, imageList.get(i));
				this.addView(imageview, i);
			}
		} else if (imageList.size() == 6) {
			// Two gaps are taken out here, so myWidth = 1000 and each square is 1000/3 = 333 after
			// integer division. Columns start at 0, 353 and 666+40 = 706, and the second row
			// starts at 353.
			int myWidth = viewWidth - paddingWidth * 2;// 可用宽度
			for (int i = 0; i < imageList.size(); i++) {
				ImageView imageview = new ImageView(getContext());

				FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(
						myWidth / 3, myWidth / 3);
				if (i == 1) {
					imageLP.leftMargin = myWidth / 3 + paddingWidth;
				} else if (i == 2) {
					imageLP.leftMargin = myWidth / 3 * 2 + paddingWidth * 2;
				} else if (i >= 3) {
					imageLP.topMargin = myWidth / 3 + paddingWidth;
					if (i == 4) {
						imageLP.leftMargin = myWidth / 3 + paddingWidth;
					} else if (i == 5) {
						imageLP.leftMargin = myWidth / 3 * 2 + paddingWidth * 2;
					}
				}
				imageview.setLayoutParams(imageLP);
				displayImage(imageview, imageList.get(i));
				this.addView(imageview, i);
			}
		}
	}

	/**
	 * Each cached upload becomes a local-file entry that carries only its imgPath.
	 */
	public void setImageDataDataLocal(List<ImageUploadCacheModel> imageList) {
		ArrayList<PhotoEntry> saiImageTempList = new ArrayList<PhotoSelectPanelView.PhotoEntry>();
		for (ImageUploadCacheModel upload : imageList) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.LocalFileImage);
			entry.localFilePath = upload.imgPath;
			saiImageTempList.add(entry);
		}
		setImageData(saiImageTempList);
	}

	/**
	 * Each picture model becomes a network entry that carries only its url.
	 */
	public void setImageDataNetwork(ArrayList<PicEntryModel> photoList) {
		ArrayList<PhotoEntry> saiImageTempList = new ArrayList<PhotoSelectPanelView.PhotoEntry>();
		for (PicEntryModel picEntry : photoList) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = picEntry.url;
			saiImageTempList.add(entry);
		}
		setImageData(saiImageTempList);
	}
}
