/*
 * A cell in an image picker that stacks a center-cropped thumbnail of a local file under a check
 * icon in the top-right corner. bindDataToCell stores the item and draws its checked state. A
 * click hands that same item to the CellCallback. The icon changes only when bindDataToCell is
 * called again.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.common.ImageItem;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;

import java.io.File;

/**
 * 选择图片列表中的一张图片: 缩略图加右上角的选中标记, 点击切换选中状态(交给 CellCallback)
 */
public class ChoiceImageCell extends FrameLayout implements View.OnClickListener {

    public interface CellCallback {
        void onCheckStateChange(ImageItem image);
    }

    private ImageView thumbView;
    private ImageView checkView;
    private ImageItem imageItem;
    private CellCallback cellCallback;

    public ChoiceImageCell(Context context) {
        super(context);
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        checkView = new ImageView(context);
        // 4 dp, converted to pixels, of padding around the check icon on every side.
        int padding = DensityUtil.dip2px(4);
        checkView.setPadding(padding, padding, padding, padding);
        addView(checkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setOnClickListener(this);
    }

    public void setCellCallback(CellCallback cellCallback) {
        this.cellCallback = cellCallback;
    }

    public void bindDataToCell(ImageItem item) {
        this.imageItem = item;
        // The item path is loaded as a file URI, and the checked flag picks between the two circle
        // icons.
        ImageLoader.display(Uri.fromFile(new File(item.path)), thumbView, R.drawable.png_choice_image_error);
        checkView.setImageResource(item.checked ? R.drawable.png_common_circle_checked : R.drawable.png_common_circle_uncheck);
    }

    @Override
    public void onClick(View v) {
        // Clicks before any binding, or with no callback set, do nothing.
        if (cellCallback != null && imageItem != null) {
            cellCallback.onCheckStateChange(imageItem);
        }
    }
}
