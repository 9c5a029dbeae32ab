/*
 * Playback overlay that shows danmu, a row of online-user avatars, a wine button, a play/pause
 * button, a seek bar and a time label, and passes user actions to a PlaybackWidget2Callback set by
 * the owner. The owner pushes state in through setSeekBar, setPlayTime, setPlayControlDrawable,
 * setDanmuData and setOnlineData. The widget pushes actions out through onWine, onControl, onPause
 * and onSeekBar. The shared mDragging flag means a seek drag pauses playback and freezes progress
 * updates until the thumb is released. showWineWindow opens a popup of recommended wines, and its
 * buy action starts an order tagged with a live source.
 */
package com.altanex.altanex.view.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.order.BuyNowHelper;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.StatisticsManager.OrderSource;
import com.altanex.altanex.manager.StatisticsManager.OrderSource.SourceType;
import com.altanex.altanex.models.live.LivePlaybackModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.DanmuTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 回放页面
 */
public class PlaybackWidget2 extends BaseLinearLayout {

    private DanmuTextView danmukview2;
    private LinearLayout playback_bottom_icons_layout;
    private ImageButton playback_wine, playback_playstate;
    private SeekBar playback_seekbar;
    private TextView playback_time;

    /**
     * Owner-supplied receiver of button and seek events; every call site checks it for null, so
     * events that arrive before setPlaybackWidget2Callback are dropped.
     */
    private PlaybackWidget2Callback callback;
    /**
     * True while the user holds the seek thumb; the seek listener sets it, and setSeekBar reads it
     * so player progress does not move the thumb under the finger.
     */
    private boolean mDragging = false;
    /**
     * A new window is built on every showWineWindow call, while the content view below is made
     * once and reused.
     */
    private PopupWindow mWineWindow; // 弹出推荐酒款的窗体
    private LiveWineTemaiView mWineWindowContentView;

    public PlaybackWidget2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_live_liveviewer_playbackwidget2;
    }

    @Override
    protected void initView() {
        danmukview2 = (DanmuTextView) findViewById(R.id.danmukview2);
        playback_bottom_icons_layout = (LinearLayout) findViewById(R.id.playback_bottom_icons_layout);
        playback_wine = (ImageButton) findViewById(R.id.playback_wine);
        playback_playstate = (ImageButton) findViewById(R.id.playback_playstate);
        playback_seekbar = (SeekBar) findViewById(R.id.playback_seekbar);
        playback_time = (TextView) findViewById(R.id.playback_time);

        // Both buttons go through loginCheckListener; their actions are then told apart in
        // onLoginClick.
        playback_wine.setOnClickListener(loginCheckListener);
        playback_playstate.setOnClickListener(loginCheckListener);

        //为SeekBar添加拖动监听器
        playback_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused first so the player stops advancing while the user picks a
                // position.
                mDragging = true;
                if (callback != null) {
                    callback.onPause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The flag is cleared before seeking so the next setSeekBar call can move the
                // thumb again; the progress passed on is in the same units as the duration given
                // to setSeekBar.
                mDragging = false;
                if (callback != null) {
                    callback.onSeekBar(seekBar.getProgress());
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
            }
        });
    }

    /**
     * 设置弹幕数据
     *
     * @param barrageList
     */
    public void setDanmuData(List<LivePlaybackModel.BarragesEntity> barrageList) {
        danmukview2.setDanmuData(barrageList);
    }


    /**
     * Rebuilds the avatar row from scratch: old icons are removed, then one 48dp circular image
     * with 5dp left and top margins is added per user, in list order. An empty list leaves the row
     * empty.
     */
    public void setOnlineData(List<UserInfoModel> modelList) {
        int width = DensityUtil.dip2px(48.0f);
        int marginLeft = DensityUtil.dip2px(5.0f);

        playback_bottom_icons_layout.removeAllViews();
        for (UserInfoModel model : modelList) {
            CircleImageView circleImageView = new CircleImageView(getContext());
            // The model is kept on the view so iconListener can tell which user was tapped.
            circleImageView.setTag(model);
            circleImageView.setOnClickListener(iconListener);

            //重新设置宽高以及间隔
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.leftMargin = marginLeft;
            layoutParams.topMargin = marginLeft;
            circleImageView.setLayoutParams(layoutParams);

            // The gray drawable shows until the head picture has loaded.
            ImageLoader.loadImage(model.headPic, circleImageView, R.drawable.gray);
            playback_bottom_icons_layout.addView(circleImageView);
        }
    }

    /**
     * 点击在线用户头像，进入其主页
     */
    private OnClickListener iconListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            // Views without a UserInfoModel tag are ignored.
            if (object != null && object instanceof UserInfoModel) {
                UserInfoModel userInfoModel = (UserInfoModel) object;
                Bundle bundle = BundleFactory.defaultHomepageBundle(userInfoModel.userId, userInfoModel.userType);
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
            }
        }
    };

    @Override
    protected void onLoginClick(View v) {
        // Only the wine and play-state buttons are handled; a click from any other view does
        // nothing.
        if (v == playback_wine) {
            if (callback != null) {
                callback.onWine();
            }
        } else if (v == playback_playstate) {
            if (callback != null) {
                callback.onControl();
            }
        }
    }

    public void setPlaybackWidget2Callback(PlaybackWidget2Callback callback) {
        this.callback = callback;
    }

    public interface PlaybackWidget2Callback {
        void onWine();

        void onControl();

        void onPause();

        void onSeekBar(int pos);
    }

    /**
     * 显示推荐酒款
     */
    public void showWineWindow(View paretn, LivePlaybackModel livePlaybackModel) {
        KeyboardUtils.hideSoftInput(playback_wine);
        // The size comes from the screen, not from this view: on a 1080x1920 screen the window is
        // 1026 by 768 pixels.
        int width = (int) (ScreenUtil.getScreenWidth() * 0.95f);
        int height = (int) (ScreenUtil.getScreenHeight() * 0.40f);
        mWineWindow = new PopupWindow(width, height);
        mWineWindow.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.transparent_background));
        mWineWindow.setOnDismissListener(popupOnDismissListener);
        mWineWindow.setOutsideTouchable(true);

        // The content view and its callback are set up once. Each later call only starts a new
        // recommendation request for the playback's tag.
        if (mWineWindowContentView == null) {
            mWineWindowContentView = new LiveWineTemaiView(getContext());
            mWineWindowContentView.setLiveRecomViewCallback(popupLiveViewCallback);
        }

        mWineWindowContentView.startGetRecommendWine(livePlaybackModel.tag); // 执行请求
        mWineWindow.setContentView(mWineWindowContentView);
        mWineWindowContentView.setLiveControlStyle(ControlWidgetBase.LiveControlStyle.LiveViewer);
        // The wine button stops taking clicks while the window is up, so repeated taps cannot open
        // a second window; popupOnDismissListener gives it back.
        playback_wine.setOnClickListener(null);
        // The window is anchored to the bottom of the parent's window and raised by the wine
        // button's measured height.
        mWineWindow.showAtLocation(paretn, Gravity.BOTTOM, 0, playback_wine.getMeasuredHeight());
    }

    /**
     * 关闭窗体时恢复点事件
     */
    private PopupWindow.OnDismissListener popupOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // The listener is only restored 500 ms after the window closes. Until then, taps on
            // the wine button are ignored, including a touch outside the window that closed it.
            ThreadUtil.postDelayed(new Runnable() {

                @Override
                public void run() {
                    playback_wine.setOnClickListener(loginCheckListener);
                }
            }, 500L);
        }
    };

    /**
     * 直播页面的酒款推荐界面的回调
     */
    private LiveWineTemaiView.LiveRecomViewCallback popupLiveViewCallback = new LiveWineTemaiView.LiveRecomViewCallback() {

        @Override
        public void onItemClick(SangouModel.TagsEntity.GoodsEntity goodsEntity) {
        }

        @Override
        public void onBuynow() {
            mWineWindow.dismiss();

            // Holds the selected goods and serializes as {} when nothing is selected; in that case
            // the purchase stops with a toast.
            JSONObject params = mWineWindowContentView.getBuyParam();

            if (params.toString().equals("{}") || "".equals(params.toString())) {
                ToastUtil.show("您还没有选择任何需要结算的商品");
                return;
            }

            // An order needs an Activity context; with any other context, the tap only closes the
            // window.
            if (getContext() instanceof Activity) {
                JSONObject orderParams = RequestBuilder.withGoods(params);
                // The goods params are wrapped into an order request and tagged with a Live order
                // source.
                BuyNowHelper.buyNow((Activity) getContext(), orderParams, new OrderSource(SourceType.Live));
            }

        }

        @Override
        public void onWineNull() {
            // Tells the user that no recommended wines are available and closes the window.
            ToastUtil.show("暂无推荐酒款");
            mWineWindow.dismiss();
        }
    };


    /**
     * 更新进度条
     *
     * @param currMiliseconds
     */
    public void setSeekBar(long currMiliseconds, long duration) {
        //seeBar在拖动过程中就不再更新值了
        if (mDragging == false) {
            // Maximum and position are set together on each call and both are cast to int. For
            // example, 30000 of 120000 puts the thumb a quarter of the way along.
            playback_seekbar.setMax((int) duration);
            playback_seekbar.setProgress((int) currMiliseconds);// 更改进度条
        }
    }

    public void setPlayControlDrawable(int resId) {
        playback_playstate.setImageResource(resId);
    }

    public void setPlayTime(String text) {
        playback_time.setText(text);
    }


}
