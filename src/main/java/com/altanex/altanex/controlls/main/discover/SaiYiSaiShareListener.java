/*
 * Handles the share window on the saiyisai detail page. Cancel and share both run the superclass
 * behaviour and then close the activity's share popup. A share also passes the chosen type and the
 * page's model to the ShareManager instance.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.view.winedetail.ShareWindowView;

/**
 * 赛一赛详情页面的分享回调
 */
class SaiYiSaiShareListener extends ShareWindowView.SimpleShareViewCallbackListener {

    final SaiYiSaiDetailActivity activity;

    SaiYiSaiShareListener(SaiYiSaiDetailActivity saiYiSaiDetailActivity) {
        activity = saiYiSaiDetailActivity;
    }

    /**
     * Share cancelled.
     */
    @Override
    public void onCancel() {
        super.onCancel();
        activity.sharePopup.dismiss();
    }

    /**
     * Share item.
     *
     * @param type {@link com.altanex.altanex.view.winedetail.ShareWindowView.ShareType}
     */
    @Override
    public void onShare(ShareWindowView.ShareType type) {
        super.onShare(type);
        activity.sharePopup.dismiss();
        ShareManager.getInstance().shareWine(type, activity.model);
    }
}
