/*
 * Builds a vertical run of text and image views from introduction entries, rebuilt from scratch on
 * every bind. Each entry may add a text view, an image view, or both in that order, and a null
 * list leaves the view empty.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.util.ImageLoader;

import java.util.List;

/**
 * 作品/商品介绍：按顺序排出每段介绍的文字和图片
 */
public class ProductIntroductionView extends LinearLayout {

    public ProductIntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindDataToView(List<PaimaiWineModel.IntroModel> introList) {
        removeAllViews();
        if (introList == null) {
            return;
        }
        // Heights are computed from the full display width, not from this view's own width.
        int width = getResources().getDisplayMetrics().widthPixels;
        for (PaimaiWineModel.IntroModel intro : introList) {
            if (!TextUtils.isEmpty(intro.text)) {
                TextView textView = new TextView(getContext());
                textView.setText(intro.text);
                addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(intro.image)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // When the image size is known, the height keeps its aspect ratio before loading:
                // a 800x600 image on a 1080-pixel display gets 1080*600/800 = 810. Otherwise the
                // height wraps its content.
                int height = intro.width > 0 && intro.height > 0 ? width * intro.height / intro.width
                        : ViewGroup.LayoutParams.WRAP_CONTENT;
                addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                ImageLoader.display(intro.image, imageView);
            }
        }
    }
}
