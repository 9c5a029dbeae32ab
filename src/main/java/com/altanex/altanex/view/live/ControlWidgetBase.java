/*
 * Holds the state shared by live-room control widgets: the live id, wine tag id, auction list,
 * popup anchor view, danmu view and control style. setLiveControlParam fills the core data, and
 * subclasses read these fields when they send requests and show popups.
 */
package com.altanex.altanex.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altanex.altanex.models.tabwine.PaimaiModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.DanmuTextView;

import java.util.ArrayList;

public abstract class ControlWidgetBase extends BaseLinearLayout {

    protected String mCoreLiveId;    // 直播间Id
    protected String mCoreWineTagId; // 分类Id
    /**
     * Starts as an empty list, but setLiveControlParam replaces it with whatever reference it is
     * given.
     */
    protected ArrayList<PaimaiModel> mAuctions = new ArrayList<PaimaiModel>();
    protected View mCoreMainView;// 弹窗显示所依附的parent view
    private DanmuTextView mDanmuTextView;
    protected LiveControlStyle liveControlStyle;

    public ControlWidgetBase(Context context) {
        super(context);
    }

    public ControlWidgetBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiveControlStyle(LiveControlStyle liveBottomStyle) {
        this.liveControlStyle = liveBottomStyle;
    }

    /**
     * 设置此View的核心数据
     */
    public void setLiveControlParam(String liveId, String wineTagId, ArrayList<PaimaiModel> paimaiModels, View mainView) {
        // The list reference is stored, not copied, so later changes by the caller show through
        // here.
        mCoreLiveId = liveId;
        mCoreWineTagId = wineTagId;
        mAuctions = paimaiModels;
        mCoreMainView = mainView;
    }

    protected void setDanmuView(DanmuTextView danmuView) {
        mDanmuTextView = danmuView;
    }

    protected DanmuTextView getDanmuView() {
        return mDanmuTextView;
    }

    /**
     * 控制视图分两种。直播端及观众端
     */
    public enum LiveControlStyle {
        /**
         * LiveRecorder is the broadcaster side and LiveViewer the audience side.
         */
        LiveRecorder, LiveViewer
    }


}
