/*
 * Shows one ad text at a time from a list of models and, while running, moves to the next one
 * every INTERVAL milliseconds, wrapping back to the start. A single main-thread handler drives
 * nextTextRunnable, which reposts itself. The running flag together with removeCallbacks stops it.
 * A click reports the index of the ad currently shown.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.common.AdBaseModel;
import com.altanex.altanex.models.common.BannerAdBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字广告轮播：按列表顺序定时切换显示的广告文字，点击时回调当前广告的位置
 */
public class AdBaseTextView extends TextView implements View.OnClickListener {
    /** 每条广告的显示时长 */
    private static final long INTERVAL = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<? extends BaseDataModel> dataSource = new ArrayList<BaseDataModel>();
    /**
     * Index of the shown item; setDataSource resets it to 0 and the modulo step keeps it inside
     * the list.
     */
    private int currentIndex;
    private boolean running;
    private OnAdItemClickListener onAdItemClickListener;

    private final Runnable nextTextRunnable = new Runnable() {
        @Override
        public void run() {
            // The running check ends the cycle once stopped, and an empty list also ends it.
            if (!running || dataSource.isEmpty()) {
                return;
            }
            // With three items the index goes 0, 1, 2, 0.
            currentIndex = (currentIndex + 1) % dataSource.size();
            showCurrent();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AdBaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setDataSource(List<? extends BaseDataModel> dataSource) {
        // A new list restarts at the first item but leaves the timer in whatever state it had.
        this.dataSource = dataSource == null ? new ArrayList<BaseDataModel>() : dataSource;
        currentIndex = 0;
        showCurrent();
    }

    public void setOnAdItemClickListener(OnAdItemClickListener listener) {
        this.onAdItemClickListener = listener;
    }

    /**
     * 开始定时切换，只有一条时不切换
     */
    public void startAutoSetTextTimer() {
        // Stopping first keeps repeated starts from queuing a second copy of the runnable.
        stopAutoSetTextTimer();
        if (dataSource.size() > 1) {
            running = true;
            handler.postDelayed(nextTextRunnable, INTERVAL);
        }
    }

    public void stopAutoSetTextTimer() {
        running = false;
        handler.removeCallbacks(nextTextRunnable);
    }

    private void showCurrent() {
        if (dataSource.isEmpty()) {
            setText("");
            return;
        }
        String text = getAdText(dataSource.get(currentIndex));
        // Text is parsed as HTML; a null text shows as empty.
        setText(text == null ? "" : Html.fromHtml(text));
    }

    /**
     * 取一条广告要显示的文字
     */
    protected String getAdText(BaseDataModel model) {
        if (model instanceof AdBaseModel) {
            return ((AdBaseModel) model).htmlAd;
        } else if (model instanceof BannerAdBaseModel) {
            return ((BannerAdBaseModel) model).htmlAd;
        } else if (model instanceof ImageSliderModel) {
            return ((ImageSliderModel) model).title;
        }
        return model == null ? null : model.toString();
    }

    @Override
    public void onClick(View v) {
        // With an empty list the click reports nothing.
        if (onAdItemClickListener != null && !dataSource.isEmpty()) {
            onAdItemClickListener.onAdItemClick(currentIndex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the timer so the handler no longer updates a removed view.
        stopAutoSetTextTimer();
        super.onDetachedFromWindow();
    }

    public interface OnAdItemClickListener {
        void onAdItemClick(int position);
    }
}
