/*
 * Header view with an image slider above a rotating text ad, both hidden until a caller shows
 * them. The caller binds lists with bindImageSliderData and bindAdTextData, which also keep them
 * so click indexes can be mapped back to models. Slider clicks are dispatched by model type to
 * SliderClickHandler, and text ad clicks open a web page. releaseImageSliderView stops both
 * timers.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.SliderClickHandler;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.manager.StatisticsManager.BannerGroupParam;
import com.altanex.altanex.manager.StatisticsManager.BannerGroupParam.BannerGroupType;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.common.BannerAdTextNotiModel;
import com.altanex.altanex.models.common.BannerAdBaseModel;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.tabwine.SangouModel;

import java.util.List;

/**
 * @ClassName: BannerAdHeaderView
 * @Description: Banner图和轮播的头部视图
 * @param <TSliderModel>
 * @param <TAdModel>
 */
public class BannerAdHeaderView<TSliderModel extends ImageSliderModel, TAdModel extends BannerAdBaseModel> extends BaseLinearLayout {

    /*********************************
     * Class Method & Properties
     *********************************/
    private AdBaseTextView adTextView;
    private ImageSliderView sliderview;

    /** 1、业务相关的属性 */

    private List<TSliderModel> mSliderList;
    /**
     * The click handlers look items up by position in these lists, so each must be the list that
     * was given to the matching view.
     */
    private List<TAdModel> mAdList;

    public BannerAdHeaderView(Context context) {
        super(context);
    }

    // 初始化所有的控件和监听器
    @Override
	protected void initView() {
        sliderview = (ImageSliderView) findViewById(R.id.sliderview);
        adTextView = (AdBaseTextView) findViewById(R.id.sliderview_adtext);
        // Both parts start hidden; the show methods below make them visible.
        sliderview.setVisibility(View.GONE);
        adTextView.setVisibility(View.GONE);
        sliderview.setOnImageSliderItemClickListener(new ImageSliderView.OnSliderItemClickListener() {
            @Override
            public void onSliderItemClick(int index) {
				// The slider's index is used directly on mSliderList, so the slider and this list
				// must hold the same items in the same order.
				final ImageSliderModel imageItem = mSliderList.get(index);
				// Only SangouModel banner items are also recorded in statistics; DiscoveryModel
				// items are only handled, and slider models of any other type do nothing.
				if (imageItem instanceof SangouModel.BannerEntity.ItemsEntity) {
					final SangouModel.BannerEntity.ItemsEntity model = (SangouModel.BannerEntity.ItemsEntity) imageItem;
					SliderClickHandler.handleSliderClick(getContext(), model.type, model.url, model.favType, model.title, model);

					//统计一下
					final BannerGroupParam param = new BannerGroupParam(BannerGroupType.Banner);
					// The statistics record copies url, id, title and type from the tapped banner
					// item.
					param.url = model.url;
					param.id =  model.id;
					param.title = model.title;
					param.type = model.type ;
					StatisticsManager.getInstance().record(param);
				} else if (imageItem instanceof DiscoveryModel.DiscoveryItem) {
					final DiscoveryModel.DiscoveryItem model = (DiscoveryModel.DiscoveryItem) imageItem;
					SliderClickHandler.handleSliderClick(getContext(), model.type, model.url, model.favType, model.title, model);
				}
            }
        });
        adTextView.setOnAdItemClickListener(new AdBaseTextView.OnAdItemClickListener() {

            @Override
            public void onAdItemClick(final int index) {
                final BannerAdBaseModel model = mAdList.get(index);
				// Only text notice ads respond. One with an empty url returns before any screen
				// opens; otherwise its notice text and url go into the web view bundle.
				if (model instanceof BannerAdTextNotiModel) {
					final BannerAdTextNotiModel adModel = (BannerAdTextNotiModel) model;
					if (StringUtils.isEmpty(adModel.url)) {
						return;
					}
					final Bundle bundle = BundleFactory.webViewBundle(adModel.notice, adModel.url);
					ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, bundle);
				}
            }
        });
    }

    @Override
	protected int getLayoutResID() {
        return R.layout.view_banner_imagesliderheaderview;
    }

    /**
     * @Description: 停止轮播的定时器
     */
    public void releaseImageSliderView() {
        // Stops both the slider and the text ad timer, but startAutoPlayAd restarts only the text
        // timer.
        sliderview.releaseSliderView();
        adTextView.stopAutoSetTextTimer();

    }

    /**
     * @param dataList
     * @Description: 绑定数据
     */
    public void bindImageSliderData(List<TSliderModel> dataList) {
        // Stored for the slider click handler, which indexes into this list.
        mSliderList = dataList;
        sliderview.setDataSource(dataList);
    }

    /**
     * @param txtAdList
     * @Description: 绑定轮播文字类型视图数据
     */
    public void bindAdTextData(List<TAdModel> txtAdList) {
        // Stored for the text ad click handler, which reads models from this list by index.
        mAdList = txtAdList;
        adTextView.setDataSource(txtAdList);
    }

    /**
     * 开始播放底部的文字
     */
    public void startAutoPlayAd() {
        adTextView.startAutoSetTextTimer();
    }

    /**
     * @Description: 显示图片轮播控件
     */
    public void showImageSlideView() {
        sliderview.setVisibility(View.VISIBLE);
    }

    /**
     * @Description: 隐藏图片轮播控件
     */
    public void hideImageSlideView() {
        sliderview.setVisibility(View.GONE);
    }

    /**
     * @Description: 显示底部文字或图片视图
     */
    public void showNotiTextView() {
        adTextView.setVisibility(View.VISIBLE);
    }

    /**
     * @Description: 隐藏底部文字或图片视图
     */
    public void hideNoitTextView() {
        adTextView.setVisibility(View.GONE);
    }

}
