/*
 * Turns an ad click into navigation: the type string picks one of seven targets. Most targets
 * start an activity at once, with a bundle built from the id, title or URL. The auction and
 * SaiYiSai targets open only after an async detail load, whose callback starts the screen. A type
 * that matches none of the branches does nothing.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.models.home.Pai9WineModel.AdModelType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.LogUtil;

/**
 * 
 * 广告点击统一处理逻辑类
 * 
 */

public class AdClickHandler {

    /**
     * adId is read as the auction id, the SaiYiSai id, or the Temai group or product id, depending
     * on the type. webTitle is used only by the group and web page branches, and webUrl only by
     * the web page branch.
     */
    public static void handleAdClick(Context context, String adId, String fmtType, String webTitle, String webUrl) {
        LogUtil.log("adClickAction.adId=" + adId);
        LogUtil.log("adClickAction.fmtType=" + fmtType);
        LogUtil.log("adClickAction.webTitle=" + webTitle);
        LogUtil.log("adClickAction.webUrl=" + webUrl);
        AdModelType type = AdModelType.valueOfType(fmtType);
        // 如果是去拍卖列表页
        if (type == AdModelType.ToPaimaiList) {
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_PaimaiListActivity);
        }
        // 如果是去拍卖详情页
        else if (type == AdModelType.ToPaimaiDetail) {
            // Nothing opens yet; PaimaiDetailOpener starts the detail screen and records a watch
            // click once the auction loads.
            PaimaiInfoLoader.loadPaimaiInfo(adId, new PaimaiDetailOpener(context));
        }
        // 如果是去赛一赛详情页
        else if (type == AdModelType.ToSaituDetail) {
            SaiYiSaiInfoLoader.loadSaiYiSaiInfo(adId, new SaiYiSaiDetailOpener(context));
        }
        // 如果是去特卖首页
        else if (type == AdModelType.ToTemaiHomeTab) {
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_TemaiListActivity);
        }
        // 如果是去特卖产品分组页面
        else if (type == AdModelType.ToTemaiGroup) {
            Bundle bundle = BundleFactory.temaiGroupBundle(adId, webTitle);
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_TemaiGroupActivity, bundle);
        }
        // 如果是去特卖产品详情页面
        else if (type == AdModelType.ToTemaiDetail) {
            Bundle bundle = BundleFactory.temaiProductBundle(adId);
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_TemaiDetailActivity, bundle);
        }
        // 如果是去网页
        else if (type == AdModelType.ToUrl) {
            // The null argument means no data model is attached to the web view bundle.
            Bundle bundle = BundleFactory.webViewBundle(webTitle, webUrl, null, WebViewType.Default);
            ActivityNavigator.startActivityClass(context, ActivityAction.Action_WebViewActivity, bundle);
        }
    }
}
