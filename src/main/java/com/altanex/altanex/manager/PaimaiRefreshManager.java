/*
 * Polls one auction at a time. startRefresh stops any earlier polling and stores the auction id
 * and sortId. It then posts a runnable on the main thread that sends the refresh request and
 * reposts itself every 2000 ms until stopRefresh removes it. Results go straight to the listener
 * passed in.
 */
package com.altanex.altanex.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;

/**
 * 拍卖详情定时刷新管理器：单例对象。按固定间隔请求拍卖的最新出价信息，结果交给{@link SortRefreshListener}。
 */
public class PaimaiRefreshManager {
    private static final long REFRESH_INTERVAL = 2000L;
    private static PaimaiRefreshManager instance = null;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshRunnable;
    /** 当前拍卖id */
    String paimaiId;
    /** 最新的sortId，每次刷新结果更新 */
    String sortId;

    public static PaimaiRefreshManager getInstance() {
        if (instance == null) {
            instance = new PaimaiRefreshManager();
        }
        return instance;
    }

    /**
     * 开始定时刷新；已有的刷新先停止
     */
    public void startRefresh(String id, String sortId, Context context, final SortRefreshListener listener) {
        stopRefresh();
        this.paimaiId = id;
        this.sortId = sortId;
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Both ids are read from the fields on each run, so a new sortId written to the
                // field is used by the next request.
                JsonRequest.post(ApiAction.RefreshPaimaiInfo, RequestBuilder.withAid(paimaiId, PaimaiRefreshManager.this.sortId), listener);
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        };
        // The first request goes out at once; later ones follow at about 2, 4 and 6 seconds.
        handler.post(refreshRunnable);
    }

    public void stopRefresh() {
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
    }
}
