/*
 * Shows the discovery items of a DiscoveryModel in an image slider and, when a slide is tapped,
 * opens the screen that matches the item's slider type. Some types open a screen at once; auction,
 * wine and show-photo items first fetch their model through a loader and navigate from its
 * callback. The slider's data and the stored model come from the same items list, so a slider
 * position indexes straight into it. bindDataToView must have run before any tap is handled.
 */
package com.altanex.altanex.view.paimai;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PaimaiInfoLoader;
import com.altanex.altanex.gallery.AnalyticsHelper;
import com.altanex.altanex.api.PaimaiWineCallback;
import com.altanex.altanex.api.SaiYiSaiCallback;
import com.altanex.altanex.gallery.SaiYiSaiInfoLoader;
import com.altanex.altanex.gallery.Pai9InfoLoader;
import com.altanex.altanex.api.WineDetailCallback;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.discover.DiscoveryModel.DiscoveryItem;
import com.altanex.altanex.models.discover.DiscoveryModel.DiscoveryItem.SliderModelType;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.ImageSliderView.OnSliderItemClickListener;

/**
 * 发现页固定的banner头部View
 */
public class DiscoverBannerHeaderView extends BaseLinearLayout {

	/**
	 * Found in initView; its data source is the bound model's items list.
	 */
	private ImageSliderView							sliderview;
	/**
	 * Kept so the click handler can turn a slider position back into the DiscoveryItem it shows.
	 */
	DiscoveryModel	mDiscoveryModel;
	
	
	public DiscoverBannerHeaderView(Context context) {
		super(context);
	}
	
	/**
	 * Sets the model and the slider data together, so positions reported by the slider stay in
	 * step with mDiscoveryModel.items.
	 */
	public void bindDataToView(DiscoveryModel discoveryModel){
		mDiscoveryModel = discoveryModel;
		sliderview.setDataSource(discoveryModel.items);
	}
	
	/**
	 * Gives callers direct access to the slider this header wraps.
	 */
	public ImageSliderView getImageSliderView(){
		return sliderview;
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.view_discovery_headerview;
	}
	
	@Override
	protected void initView() {
		sliderview = (ImageSliderView) findViewById(R.id.sliderview);
		
		sliderview.setOnImageSliderItemClickListener(new OnSliderItemClickListener() {
			
			@Override
			public void onSliderItemClick(int position) {
				// The position comes from the slider, whose data source is this same list.
				final DiscoveryItem item = mDiscoveryModel.items.get(position);
				
				// The item's raw type is mapped to a SliderModelType; UnKnow and any type not
				// matched below do nothing.
				SliderModelType type = SliderModelType.valueOfType(item.type);
					
					if(type==SliderModelType.UnKnow){
					}else{
						if(type==SliderModelType.BannerPaimaiDetail){//拍卖详情
							// item.url is passed to the loader as the auction key; navigation and
							// tracking happen only in onSuccess.
							PaimaiInfoLoader.fetchPaimaiWine(item.url, new PaimaiWineCallback() {
								
								@Override
								public void onSuccess(PaimaiWineModel model) {
									Bundle bundle = BundleFactory.paimaiWineBundle(model);
									ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_PaimaiDetailActivity, bundle);
									// The click is tracked with the fetched model's id, after the
									// detail screen is started.
									AnalyticsHelper.trackWatchClick(model.id);
								}
							});
						}
						
						else if(type==SliderModelType.PaiProductList){
							// Needs no item data, so no bundle is built.
							ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_PaimaiListActivity);
						}
						
						else if(type==SliderModelType.Question){
							Bundle bundle = BundleFactory.questionDetailBundle(item.url);
							ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_QuestionDetailActivity, bundle);
						}else if(type==SliderModelType.Url){
							// Title and url go to the web view along with the whole item, the
							// DiscoveryTab type and the item's favType.
							Bundle bundle = BundleFactory.webViewBundle(item.title,item.url,item,WebViewType.DiscoveryTab,item
									.favType);
							ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, bundle);
						}else if(type==SliderModelType.Wine){
							// Unlike the auction branch, a failed fetch is reported to the user
							// with a toast.
							Pai9InfoLoader.fetchWine(item.url, new WineDetailCallback() {
								@Override
								public void onSuccess(Pai9WineModel model) {
									Bundle bundle=BundleFactory.pai9WineBundle(model);
									ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WineDetailActivity,bundle);
								}
								@Override
								public void onFail(String errorInfo) {
									ToastUtil.show("酒款获取失败,请稍后重试!");
								}
							});
						}else if(type==SliderModelType.ShowPhoto){
							// The fetched model is packed with pai9WineBundle, the same builder
							// the wine branch uses, but opens the SaiYiSai detail screen.
							SaiYiSaiInfoLoader.fetchShowPhoto(item.url,new SaiYiSaiCallback() {
								@Override
								public void onSuccess(Pai9WineModel model) {
									Bundle bundle=BundleFactory.pai9WineBundle(model);
									ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_SaiYiSaiDetailActivity,bundle);
								}
							});
						}
		    	}
			}
		});
	}
	
	/**
	 * Passes the release on to the slider; the header keeps its reference afterwards.
	 */
	public void releaseImageSliderView(){
		sliderview.releaseSliderView();
	}
}
