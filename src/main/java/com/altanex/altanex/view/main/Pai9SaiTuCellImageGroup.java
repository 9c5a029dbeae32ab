/*
 * Lays out the pictures of one post inside a FrameLayout, placing each child with width, height
 * and left and top margins. The two public setters turn either locally cached upload records or
 * server picture models into PhotoEntry objects and pass them to setImageData. setImageData
 * removes all old children and builds a fixed layout for one to six pictures, with sizes taken
 * from the screen width minus the padding resource rather than from the view's measured width.
 * displayImage then loads each ImageView from a URL or a file path, depending on the entry's
 * source type.
 */
package com.altanex.altanex.view.main;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry.PhotoSourceType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Pai9SaiTuCellImageGroup extends FrameLayout
{

    public Pai9SaiTuCellImageGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Both sources use center-crop, so each picture fills its computed box. An entry with any
     * other source type is left without an image.
     */
    private void displayImage(ImageView view, PhotoEntry photoFuben)
    {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (photoFuben.photoSourceType == PhotoSourceType.NetworkImage) // 网络图片
        {
            ImageLoader.display(photoFuben.networkImageUrl, view, R.drawable.gray);
        } else if (photoFuben.photoSourceType == PhotoSourceType.LocalFileImage) // 本地图片
        {
            ImageLoader.display(Uri.fromFile(new File(photoFuben.localFilePath)), view, R.drawable.gray, false, true);
        }
    }

    /**
     * An empty list or more than six entries only clears the old children, so nothing is shown.
     * The worked numbers below assume a 1080 px screen and 30 px padding, which gives contentWidth
     * = 1080 - 60 = 1020.
     */
    private void setImageData(ArrayList<PhotoEntry> images)
    {
        // 算出内容宽度
        removeAllViews();
        int paddingOffset = ResourceUtil.getDimensionPixelSize(R.dimen.pai9cell_image_padding);
        int contentWidth = ScreenUtil.getScreenWidth() - paddingOffset * 2;

        // 按照算法进行显示图片
        if (images.size() == 1)
        {
            ImageView imageview = new ImageView(getContext());
            // A single picture fills the width at a 0.7 ratio: 1020 x 714.
            LayoutParams p = new LayoutParams(contentWidth, (int)(contentWidth * 0.7f));
            imageview.setLayoutParams(p);
            displayImage(imageview, images.get(0));
            addView(imageview);
        } else if (images.size() == 2)
        {
            // 显示两个图片
            contentWidth = contentWidth - paddingOffset;
            for (int i = 0; i < images.size(); i++)
            {
                ImageView imageview = new ImageView(getContext());
                LayoutParams p = new LayoutParams(contentWidth / 2, (int)(contentWidth * 0.7f));
                if (i == 0)
                {
                    // nothing;
                } else if (i == 1)
                {
                    // The second picture starts after the first picture and one gap: 495 + 30 =
                    // 525, so the row ends at 1020.
                    p.leftMargin = contentWidth / 2 + paddingOffset;
                }
                imageview.setLayoutParams(p);
                displayImage(imageview, images.get(i));
                addView(imageview, i);
            }
        } else if (images.size() == 3)
        {
            // 显示三个图片
            contentWidth = contentWidth - paddingOffset;
            // The left picture takes 60% of 990, which is 594 wide and 693 tall.
            int leftWidth = (int)(contentWidth * 0.6f);

            // 显示第一个
            ImageView imageview = new ImageView(getContext());
            LayoutParams p = new LayoutParams(leftWidth, (int)(contentWidth * 0.7f));
            imageview.setLayoutParams(p);
            displayImage(imageview, images.get(0));
            addView(imageview, 0);

            // 显示第二个
            int r_height = (int)(contentWidth * 0.7f) - paddingOffset;
            p = new LayoutParams(contentWidth - leftWidth, r_height / 2);
            // 594 + 30 = 624, so the right column ends at 1020.
            p.leftMargin = leftWidth + paddingOffset;
            imageview = new ImageView(getContext());
            imageview.setLayoutParams(p);
            displayImage(imageview, images.get(1));
            addView(imageview, 1);

            // 显示第三个
            p = new LayoutParams(contentWidth - leftWidth, r_height / 2);
            p.leftMargin = leftWidth + paddingOffset;
            // 331 + 30 = 361, so the lower cell ends at 692, about level with the 693-tall left
            // picture after integer truncation.
            p.topMargin = r_height / 2 + paddingOffset;
            imageview = new ImageView(getContext());
            imageview.setLayoutParams(p);
            displayImage(imageview, images.get(2));
            addView(imageview, 2);
        } else if (images.size() == 4)
        {
            // 显示四个图片
            contentWidth = contentWidth - paddingOffset;
            for (int i = 0; i < images.size(); i++)
            {
                ImageView imageview = new ImageView(getContext());
                // A 2x2 grid of 495 px squares. The cells at index 1 and 3 are shifted right by
                // 525 and those at 2 and 3 shifted down by 525.
                LayoutParams p = new LayoutParams(contentWidth / 2, contentWidth / 2);
                if (i == 0)
                {
                    // nothing;
                } else if (i == 1)
                {
                    p.leftMargin = contentWidth / 2 + paddingOffset;
                } else if (i == 2)
                {
                    p.topMargin = contentWidth / 2 + paddingOffset;
                } else if (i == 3)
                {
                    p.topMargin = contentWidth / 2 + paddingOffset;
                    p.leftMargin = contentWidth / 2 + paddingOffset;
                }
                imageview.setLayoutParams(p);
                displayImage(imageview, images.get(i));
                addView(imageview, i);
            }
        } else if (images.size() == 5)
        {
            // 显示五个图片
            contentWidth = contentWidth - paddingOffset;
            for (int i = 0; i < images.size(); i++)
            {
                ImageView imageview = new ImageView(getContext());
                LayoutParams p = new LayoutParams(contentWidth / 2, contentWidth / 2);
                if (i == 0)
                {
                    // nothing;
                } else if (i == 1)
                {
                    p.leftMargin = contentWidth / 2 + paddingOffset;
                } else
                {
                    // Below two 495 squares there is a row of three smaller squares: w = (990 -
                    // 30) / 3 = 320, placed at left margins 0, 350 and 700, so this row also ends
                    // at 1020.
                    p.topMargin = contentWidth / 2 + paddingOffset;
                    int w = (contentWidth - paddingOffset) / 3;
                    p.width = w;
                    p.height = w;
                    if (i == 3)
                    {
                        p.leftMargin = w + paddingOffset;
                    } else if (i == 4)
                    {
                        p.leftMargin = 2 * w + paddingOffset * 2;
                    }
                }
                imageview.setLayoutParams(p);
                displayImage(imageview, images.get(i));
                addView(imageview, i);
            }
        } else if (images.size() == 6)
        {
            // 显示六个图片
            contentWidth = contentWidth - paddingOffset * 2;
            for (int i = 0; i < images.size(); i++)
            {
                ImageView imageview = new ImageView(getContext());
                LayoutParams p = new LayoutParams(contentWidth / 3, contentWidth / 3);
                if (i == 0)
                {
                    // nothing;
                } else if (i == 1)
                {
                    p.leftMargin = contentWidth / 3 + paddingOffset;
                } else if (i == 2)
                {
                    p.leftMargin = contentWidth / 3 * 2 + paddingOffset * 2;
                } else if (i >= 3)
                {
                    // Indexes 3 to 5 form the second row at top 350. Index 3 keeps left margin 0
                    // and lines up under index 0.
                    p.topMargin = contentWidth / 3 + paddingOffset;

                    if (i == 4)
                    {
                        p.leftMargin = contentWidth / 3 + paddingOffset;
                    } else if (i == 5)
                    {
                        p.leftMargin = contentWidth / 3 * 2 + paddingOffset * 2;
                    }
                }
                imageview.setLayoutParams(p);
                displayImage(imageview, images.get(i));
                // Children are added at index i, so their order matches the list order.
                addView(imageview, i);
            }
        }
    }

    /**
     * 设置本地图片数据
     * 
     * @param uploadImages
     */
    public void setImageDataDataLocal(List<ImageUploadCacheModel> uploadImages)
    {
        ArrayList<PhotoEntry> images = new ArrayList<PhotoEntry>();
        for (ImageUploadCacheModel picModel : uploadImages)
        {
            // Each cached upload record becomes a local-file entry whose path is the record's
            // imgPath.
            PhotoEntry fuben = new PhotoEntry(PhotoSourceType.LocalFileImage);
            fuben.localFilePath = picModel.imgPath;
            images.add(fuben);
        }

        // 切换显示数据
        setImageData(images);
    }

    /**
     * 设置网络图片数据
     * 
     * @param networkImages
     */
    public void setImageDataNetwork(ArrayList<PicEntryModel> networkImages)
    {
        ArrayList<PhotoEntry> images = new ArrayList<PhotoEntry>();
        for (PicEntryModel picModel : networkImages)
        {
            // Each server picture becomes a network entry holding its URL, which displayImage
            // passes to ImageLoader.
            PhotoEntry fuben = new PhotoEntry(PhotoSourceType.NetworkImage);
            fuben.networkImageUrl = picModel.url;
            images.add(fuben);
        }
        // 切换显示数据
        setImageData(images);
    }

}
