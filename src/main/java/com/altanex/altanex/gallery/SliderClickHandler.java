/*
 * Turns a slider banner tap into navigation. The action type string picks a target, and content is
 * read as the id, question id or URL that target needs. Auction, wine and SaiYiSai targets first
 * load their detail and open the screen from the callback; the other targets start an activity at
 * once. UnKnow returns early, and a type with no branch also does nothing.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.DiscoveryModel.DiscoveryItem.SliderModelType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * 
 * Slider滚动广播点击动作的统一处理逻辑类（轮播图点击事件的统一处理）
 * 
 */

public class SliderClickHandler {

    /**
     * source and baseDataModel are used only by the Url branch; webUrlTitle only by the group and
     * Url branches.
     */
    public static void handleSliderClick(Context context, String actionType, String content, String source,
            String webUrlTitle, BaseDataModel baseDataModel) {
        SliderModelType type = SliderModelType.valueOfType(actionType);
        // 如果是UnKnow类型，直接忽略
        if (type == SliderModelType.UnKnow) {
            return;
        }
        // 如果是拍卖详情页
        else if (type == SliderModelType.BannerPaimaiDetail) {
            // The tracking opener also posts a watch click for the auction once it opens.
            PaimaiInfoLoader.loadPaimaiInfo(content, new PaimaiDetailTrackingOpener(context));
        }
        // 如果是去拍卖列表页
        else if (type == SliderModelType.PaiProductList) {
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_PaimaiListActivity);
        }
        // 如果是圈子问题
        else if (type == SliderModelType.Question) {
            Bundle bundle = BundleFactory.questionDetailBundle(content);
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_QuestionDetailActivity, bundle);
        }
        // 如果是拍9酒款
        else if (type == SliderModelType.Wine) {
            // WineDetailCallback shows a toast if the wine fails to load.
            Pai9InfoLoader.loadPai9Info(content, new WineDetailCallback(context));
        }
        // 如果是赛一赛
        else if (type == SliderModelType.ShowPhoto) {
            SaiYiSaiInfoLoader.loadSaiYiSaiInfo(content, new SaiYiSaiDetailLauncher(context));
        }
        // 如果是拍品分组列表
        else if (type == SliderModelType.PaipinGroup) {
            Bundle bundle = BundleFactory.temaiGroupBundle(content, webUrlTitle);
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_TemaiGroupActivity, bundle);
        }
        // 如果是特卖商品详情
        else if (type == SliderModelType.TemaiShopDetail) {
            Bundle bundle = BundleFactory.temaiProductBundle(content);
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_TemaiDetailActivity, bundle);
        }
        // 如果是H5网络地址
        else if (type == SliderModelType.Url) {
            // Unlike AdClickHandler, this opens the page as the DiscoveryTab type, with the model
            // and source attached.
            Bundle bundle = BundleFactory.webViewBundle(webUrlTitle, content, baseDataModel, WebViewType.DiscoveryTab,
                    source);
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_WebViewActivity, bundle);
        }
    }
}
