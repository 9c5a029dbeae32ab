/*
 * Shows an image slider of product pictures with a scrolling danmu list laid over its lower part,
 * driven by the shared DanmuWineManager singleton. initView makes a slider click open the image
 * gallery at the clicked position, sizes the list to half the slider's height and attaches it to
 * the manager. bindDataToView stores the model and feeds its pictures to the slider and its
 * barrages to the manager. The lifecycle callbacks forward to the manager: resume on onResume,
 * pause on onStop, stop on onDestroy, and nothing on onPause.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.manager.DanmuWineManager;
import com.altanex.altanex.models.tabwine.PdAllInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.ViewLifeCycle;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;

/**
 * 弹幕view
 *
 */
public class PDSliderDanmuView extends BaseLinearLayout implements ViewLifeCycle {

    private ImageSliderView imageSliderView;
    private RecyclerView    recyclerview;
    /**
     * Set only in bindDataToView. The slider click handler reads model.pics, so a click before
     * binding throws a NullPointerException.
     */
    private PdAllInfoModel  model;

    public PDSliderDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_pd_sliderdanmuview;
    }

    @Override
    protected void initView() {
        imageSliderView = (ImageSliderView) findViewById(R.id.sliderview);
        imageSliderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageSliderView.setOnImageSliderItemClickListener(new ImageSliderView.OnSliderItemClickListener() {
            @Override
            public void onSliderItemClick(int position) {
                // The gallery gets the same pictures the slider shows, so the position of the
                // clicked slide indexes directly into the gallery entries.
                Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromSliderPics(model.pics), position, false);
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ImageGalleryActivity, bundle);
            }
        });

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        int h = imageSliderView.getImageSliderHeight();
        ViewGroup.LayoutParams layoutParams = recyclerview.getLayoutParams();
        if (layoutParams != null) {
            // The list takes half the slider's height, so a slider 600 px tall gives a list 300 px
            // tall. If the list has no layout params yet, its height is left as the layout sets
            // it.
            layoutParams.height = h / 2;
            recyclerview.setLayoutParams(layoutParams);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end fills the list from its bottom edge, so a few items sit at the
        // bottom of the area instead of the top.
        linearLayoutManager.setStackFromEnd(true);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator());

        // The adapter starts empty. The RecyclerView is then handed to the singleton manager,
        // which every instance of this view shares.
        DanmuWineManager.RecyclerViewWineAnimAdapter myAdapter = new DanmuWineManager.RecyclerViewWineAnimAdapter(getContext(),
                new ArrayList<>());
        recyclerview.setAdapter(myAdapter);
        DanmuWineManager.getInstance().attach(recyclerview);
    }

    @Override
    public void onResume() {
        DanmuWineManager.getInstance().resume();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Danmu playback is paused on onStop rather than onPause, so it keeps running while the
        // screen is only partly covered.
        DanmuWineManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        DanmuWineManager.getInstance().stop();
    }

    public void bindDataToView(PdAllInfoModel model) {
        this.model = model;
        imageSliderView.setDataSource(model.pics);
        // Each call passes the model's barrages to the shared manager, and the stored model
        // replaces any earlier one.
        DanmuWineManager.getInstance().addUsers(model.barrages);
    }

}
