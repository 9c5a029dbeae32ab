/*
 * Fills a flipper with one center-cropped image per album entry and cycles through them every five
 * seconds. Each newly shown image gets a slow zoom and drift animation. setAlbumDataSource
 * rebuilds all children, the overridden showNext animates whichever child becomes current, and
 * burns builds the animation.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.ImageLoader;

import java.util.List;

/**
 * 相册轮播: 轮流显示用户相册的图片, 每张图片缓慢放大平移 (Ken Burns 效果).
 */
public class BurnsViewFlipper extends ViewFlipper {

    private static final int FLIP_INTERVAL = 5000;

    public BurnsViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(FLIP_INTERVAL);
    }

    public void setAlbumDataSource(List<UserInfoModel.Album> albums) {
        // Flipping stops and the children are removed first, so a null list leaves the view empty
        // and still.
        stopFlipping();
        removeAllViews();
        if (null == albums) {
            return;
        }
        for (UserInfoModel.Album album : albums) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.display(album.url, imageView);
        }
        // The first image is animated here because it appears without any showNext call.
        if (getChildCount() > 0) {
            burns(getChildAt(0));
        }
        // A single image is never flipped, only animated once.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    @Override
    public void showNext() {
        super.showNext();
        burns(getCurrentView());
    }

    private void burns(android.view.View view) {
        AnimationSet set = new AnimationSet(true);
        // Scales from 100% to 120% around the view's center while moving up and left by 5% of the
        // view's own size.
        set.addAnimation(new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.05f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.05f));
        // The duration equals the flip interval, so each image keeps moving until it is replaced;
        // fillAfter holds the last frame.
        set.setDuration(FLIP_INTERVAL);
        set.setFillAfter(true);
        view.startAnimation(set);
    }
}
