/*
 * Header that combines an image slider with an ad text line, both hidden until showImageSlideView
 * and showNotiTextView are called. Each bind method stores its list and hands it to its view. The
 * slider click listener reads the stored list by position, so bindImageSliderData must run before
 * any slider click. startAutoPlayAd starts the ad text timer and releaseImageSliderView stops it
 * and releases the slider.
 */
package com.altanex.altanex.view.paimai;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.SliderClickHandler;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.common.AdBaseModel;
import com.altanex.altanex.models.discover.DiscoveryModel.DiscoveryItem;
import com.altanex.altanex.models.discover.SangouWineModel.BannerEntity.ItemsEntity;
import com.altanex.altanex.view.AdBaseTextView;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.ImageSliderView;

import java.util.List;

/**
 * 广告、滚动图片ListHeaderView
 *
 */
public class BannerAdHeaderView<TSliderModel extends ImageSliderModel, TAdModel extends AdBaseModel> extends BaseLinearLayout {

    private ImageSliderView sliderview;
    private AdBaseTextView adTextView;

    /**
     * Same list given to the slider, so a clicked position indexes the matching model.
     */
    List<TSliderModel> mSliderList;

    List<TAdModel> mAdList;

    public BannerAdHeaderView(Context context) {
        super(context);
    }

    /**
     * 填充Slider数据
     * @param sliderList  ImageSliderModel列表
     * */
    public void bindImageSliderData(List<TSliderModel> sliderList){
        mSliderList = sliderList;
        sliderview.setDataSource(mSliderList);
    }

    /**
     * 绑定文字Slider数据
     * @param advertisementInfo 广告文案列表
     * */
    public void bindAdTextData(List<TAdModel> advertisementInfo){
        mAdList = advertisementInfo;
        adTextView.setDataSource(mAdList);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_banner_ad_headerview;
    }

    @Override
    protected void initView() {

        sliderview = (ImageSliderView) findViewById(R.id.sliderview);
        adTextView = (AdBaseTextView) findViewById(R.id.sliderview_adtext);

        // Both parts start hidden and take no space; callers reveal each one once it has data.
        sliderview.setVisibility(View.GONE);
        adTextView.setVisibility(View.GONE);

        sliderview.setOnImageSliderItemClickListener(new ImageSliderView.OnSliderItemClickListener() {
            @Override
            public void onSliderItemClick(int position) {
                ImageSliderModel itemsEntity = mSliderList.get(position);
                // Only ItemsEntity and DiscoveryItem models are routed to SliderClickHandler with
                // their type, url, favType and title; a click on any other ImageSliderModel
                // subtype does nothing.
                if(itemsEntity instanceof ItemsEntity){
                    ItemsEntity itemsEntity1 = (ItemsEntity) itemsEntity;
                    SliderClickHandler.handleSliderClick(getContext(), itemsEntity1.type, itemsEntity1.url, itemsEntity1.favType, itemsEntity1.title, itemsEntity1);
                }else if(itemsEntity instanceof DiscoveryItem){
                   DiscoveryItem itemsEntity1 = (DiscoveryItem) itemsEntity;
                    SliderClickHandler.handleSliderClick(getContext(), itemsEntity1.type, itemsEntity1.url, itemsEntity1.favType, itemsEntity1.title, itemsEntity1);
                }
            }
        });

        adTextView.setOnAdItemClickListener(new AdBaseTextView.OnAdItemClickListener() {
            @Override
            public void onAdItemClick(int currentIndex) {
                AdBaseModel itemsEntity = mAdList.get(currentIndex);
            }
        });
    }

    /**
     * Slider显示
     * */
    public void showImageSlideView(){
        sliderview.setVisibility(View.VISIBLE);
    }


    /**
     * 启动自动文案轮番
     * */
    public void startAutoPlayAd(){
        adTextView.startAutoSetTextTimer();
    }


    /**
     * 广告文案显示
     * */
    public void showNotiTextView(){
        adTextView.setVisibility(View.VISIBLE);
    }


    /**
     * 释放Slider主界面其他资源
     * */
    public void releaseImageSliderView(){
        // Also stops the ad text timer, so this is the counterpart to startAutoPlayAd.
        sliderview.releaseSliderView();
        adTextView.stopAutoSetTextTimer();
    }

}
