/*
 * Drives the bottom control strip of a live room for both the broadcaster and viewers, with
 * comment input, likes, gifts, an avatar row of online viewers and three popups for auction wines,
 * special-sale wines and gifts. startAutoRefreshDanmuCmts starts a CountdownTimer whose responses
 * go through refreshDataControlView, which updates the danmu list, like count, auction list and
 * avatars, and advances storeId so later requests ask only for newer messages. The inherited live
 * id, wine tag id, auction list and anchor view from setLiveControlParam must be set before any
 * request or popup, because popups are shown over mCoreMainView. The view fields assigned in
 * initView must exist before any show or refresh method runs.
 */
package com.altanex.altanex.view.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.order.BuyNowHelper;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.CountdownTimer;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.NetworkUtils;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.gallery.PaimaiInfoListenerAdapter;
import com.altanex.altanex.gallery.PaimaiInfoLoader;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.models.live.LiveBaseModel;
import com.altanex.altanex.models.live.LiveDanmuModel;
import com.altanex.altanex.models.tabwine.PaimaiModel;
import com.altanex.altanex.models.tabwine.PdAllInfoModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.DanmuTextView;
import com.altanex.altanex.view.live.anim.PeriscopexLayout;
import com.altanex.altanex.widget.CircleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ControlWidget2 extends ControlWidgetBase {

    private DanmuTextView mDanmuTextView;
    /**
     * Created on the first showSangouWineWindow call and reused after that, while its popup window
     * is rebuilt on every call.
     */
    private LiveWineTemaiView mSangouView;
    // 本地记录store_id,标示下次请求的历史消息记录
    private String storeId = "0";
    // 本地记录的点赞数量
    private int lastLikes = 0;

    // 定时拉取弹幕的请求任务
    private CountdownTimer httpDelayRetryTask;
    /**
     * Shared by every avatar built in refreshDataControlView, whose tag holds that viewer's
     * UserInfoModel; a view without such a tag is ignored, and the instanceof test also rejects a
     * null tag.
     */
    private View.OnClickListener iconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null && object instanceof UserInfoModel) {
                UserInfoModel info = (UserInfoModel) object;
                Bundle bundle = BundleFactory.defaultHomepageBundle(info.userId, info.userType);
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
            }
        }
    };
    private TextView liverecord_paries;
    private TextView liverecord_gift;
    private LiveGiftView mGiftView;
    /**
     * A new window is built on every showGiftWindow call, but mGiftView is kept, so the gift list
     * loads only once unless it comes back empty.
     */
    private PopupWindow mGiftWindow;
    private PopupWindow mSangouWineWindow;
    private Button liverecord_start;
    private LinearLayout onlineView;
    private PeriscopexLayout heartView;
    private ImageButton liverecord_wine;
    /**
     * Built once together with mPaimaiView in showPaimaiWineWindow, so whenever mPaimaiView is
     * non-null this window is non-null too.
     */
    private PopupWindow mPaimaiWineWindow;
    private LiveWinePaimaiView mPaimaiView;
    private EditText liverecord_editcmt;
    /**
     * May be null; both places that use it check first.
     */
    private ControlWidget2RecordingCallback mRecordingCallback;

    public ControlWidget2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 主播端回调：礼物币变化及开始直播
     */
    public interface ControlWidget2RecordingCallback {
        /**
         * Fired when the start button is tapped; the widget does not switch its own layout here.
         */
        void onStartRecording();

        /**
         * Receives the point field of every polled response as is, with no check for change or
         * emptiness.
         */
        void onGiftCoinChange(String coins);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_live_liverecord_controlwidget2;
    }

    @Override
    public void setLiveControlStyle(LiveControlStyle liveBottomStyle) {
        super.setLiveControlStyle(liveBottomStyle);
        if (liveBottomStyle == LiveControlStyle.LiveRecorder) {// 直播主播控制
            showLiveRecorderView();
        } else if (liveBottomStyle == LiveControlStyle.LiveViewer) {// 观众控制
            showLiveViewerView();
        }
    }


    /**
     * 修改为直播主播视图
     *
     * @param isFlag true/false 点击开始直播时，动态改变该视图内容。true=观看视图；fals=主播视图
     */
    public void showLiveRecorderView(boolean isFlag) {
        // true gives the viewer layout (comment box, like and gift shown) and false the pre-start
        // broadcaster layout with only the start button.
        if (isFlag) {
            showLiveViewerView();
        } else {
            showLiveRecorderView();
        }
    }

    /**
     * 修改为主播视图（主播刚进入直播间时，点击开始直播前）
     */
    public void showLiveRecorderView() {
        liverecord_start.setVisibility(View.VISIBLE);
        liverecord_editcmt.setVisibility(View.GONE);
        liverecord_paries.setVisibility(View.GONE);
        liverecord_gift.setVisibility(View.GONE);
    }

    /**
     * 修改为观众视图（用户进入直播间时的视图，或者是直播主播点击开始直播后调用）
     */
    public void showLiveViewerView() {
        liverecord_start.setVisibility(View.GONE);
        liverecord_editcmt.setVisibility(View.VISIBLE);
        liverecord_paries.setVisibility(View.VISIBLE);
        liverecord_gift.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        // 弹幕显示view
        mDanmuTextView = (DanmuTextView) findViewById(R.id.danmukview2);
        // Registers the danmu view with the base class so getDanmuView returns the same instance.
        super.setDanmuView(mDanmuTextView);

        // 在线状态view
        onlineView = (LinearLayout) findViewById(R.id.liverecord_bottom_icons_layout);

        // 酒单图标
        liverecord_wine = (ImageButton) findViewById(R.id.liverecord_wine);
        liverecord_start = (Button) findViewById(R.id.liverecord_start);
        // 点赞
        liverecord_paries = (TextView) findViewById(R.id.liverecord_paries);
        // 送礼
        liverecord_gift = (TextView) findViewById(R.id.liverecord_gift);

        // 酒单视图监听
        liverecord_wine.setOnClickListener(this);
        // 开始直播监听
        liverecord_start.setOnClickListener(this);
        // 点赞监听
        liverecord_paries.setOnClickListener(this);
        // 送礼监听
        liverecord_gift.setOnClickListener(this);
        // 发送弹幕输入框
        liverecord_editcmt = (EditText) findViewById(R.id.liverecord_editcmt);
        // Handles either the IME Send action or any Enter key event; if Enter arrives twice, the
        // second event finds the box already cleared and sends nothing.
        liverecord_editcmt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideKeyboard(v);
                    String info = liverecord_editcmt.getText().toString();
                    // Blank input is not sent but still counts as handled, so the keyboard hides
                    // either way.
                    if (!StringUtils.isEmpty(info)) {
                        doComment(info);
                        // The box is cleared right after the request is queued, without waiting
                        // for the server reply.
                        liverecord_editcmt.setText("");
                    }
                    handled = true;
                }

                return handled;
            }
        });
        // 点赞飞心
        heartView = (PeriscopexLayout) findViewById(R.id.heartview);
    }

    /**
     * 刷新观众或主播的数据列表控制视图
     */
    private void refreshDataControlView(LiveDanmuModel liveDanmuModel) {
        if (mRecordingCallback != null) {
            mRecordingCallback.onGiftCoinChange(liveDanmuModel.point);
        }
        // A count of zero or less leaves the label's text and icon unchanged.
        if (liveDanmuModel.likes > 0) {
            liverecord_paries.setText("" + liveDanmuModel.likes);
            // Existing compound drawables are cleared before the like icon is set on the left.
            liverecord_paries.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ViewUtil.setLeftDrawable(liverecord_paries, R.drawable.png_liverecord_parise);
        }
        mDanmuTextView.setDanmuData(liveDanmuModel.barrage);
        // The auction list is replaced on every refresh, which can also close an open auction
        // popup when the list turns empty.
        this.updatePaimaiWineWindowData(liveDanmuModel.auctions);

        // 更新在线用户
        onlineView.removeAllViews();
        // Each item is a 48dp square, and the 5dp value is used for both the left and the top
        // margin.
        int width = DensityUtil.dp2px(48.0f);
        int top = DensityUtil.dp2px(5.0f);
        // 观众总数view
        CircleTextView view = new CircleTextView(getContext());
        view.setText("观众\n" + liveDanmuModel.uv);
        view.setTextColor(ResourceUtil.getColor(R.color.black));
        view.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, width);
        params1.leftMargin = top;
        params1.topMargin = top;
        view.setLayoutParams(params1);
        view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        onlineView.addView(view);
        // 观众头像view
        for (UserInfoModel e : liveDanmuModel.online) {
            CircleImageView view1 = new CircleImageView(getContext());
            // The tag is what iconListener reads to open that user's homepage.
            view1.setTag(e);
            view1.setOnClickListener(iconListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.leftMargin = top;
            params.topMargin = top;
            view1.setLayoutParams(params);
            ImageLoader.display(e.headPic, view1, R.drawable.gray);
            onlineView.addView(view1);
        }
    }


    @Override
    public void onClick(View v) {
        // A non-empty auction list takes priority; the special-sale panel shows only when there
        // are no auctions, so mAuctions must not be null here.
        if (v == liverecord_wine) { // 酒单图标点击
            if (!mAuctions.isEmpty()) {
                showPaimaiWineWindow();
            } else {
                showSangouWineWindow();// 显示特卖商品
            }
        } else if (v == liverecord_start) {// 开始直播点击
            if (mRecordingCallback != null) {
                mRecordingCallback.onStartRecording();
            }
        } else if (v == liverecord_paries) {//点赞点击
            doParise();
        } else if (v == liverecord_gift) {//送礼点击
            showGiftWindow();
        }
    }

    /**
     * 点赞事件
     */
    private void doParise() {
        // On success the server's likes string replaces the label text as is; this listener adds
        // no failure handling.
        JSONObject jsonObject = RequestBuilder.liveIdParams(mCoreLiveId);
        JsonRequest.post(ApiAction.LiveClickParies, jsonObject, new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                String countLike = JsonUtils.getString("likes", response);
                liverecord_paries.setText(countLike);
            }
        });
    }

    /**
     * 显示礼物视图
     */
    private void showGiftWindow() {
        // The whole widget hides while the gift popup is open, and the dismiss listener below
        // makes it visible again.
        setVisibility(View.INVISIBLE);
        KeyboardUtils.hideKeyboard(liverecord_wine);
        int width = ScreenUtil.getScreenWidth();
        // Full screen width by half the height; a 1080x1920 screen gives a 1080x960 window.
        int height = (int) (ScreenUtil.getScreenHeight() / 2f);
        mGiftWindow = new PopupWindow(width, height);
        mGiftWindow.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.transparent_background));
        mGiftWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ControlWidget2.this.setVisibility(View.VISIBLE);
            }
        });
        mGiftWindow.setOutsideTouchable(true);
        // On first use the gift view is created and starts loading gifts; later it reloads only
        // when its list is empty.
        if (mGiftView == null) {
            mGiftView = new LiveGiftView(getContext(), mCoreLiveId);
            mGiftView.setLiveGiftViewCallback(new LiveGiftView.LiveGiftViewCallback() {
                @Override
                public void onGiftPay(int position) {
                    // The popup closes before the payment screen opens with the chosen gift
                    // position.
                    dismissGiftWindow();
                    Bundle bundle = BundleFactory.giftCoinBundle(position);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_PaymentGiftActivity, bundle);
                }

                @Override
                public void onGiftEmpty() {
                    ToastUtil.show("礼物列表为空，请重新加载!");
                    dismissGiftWindow();
                }
            });
            mGiftView.startGetGift();
        } else {
            if (mGiftView.giftListIsEmpty()) {
                mGiftView.startGetGift();
            }
        }
        // 刷新当前酒币
        mGiftView.refreshBitcoin();
        mGiftWindow.setContentView(mGiftView);
        // Anchored at the bottom of mCoreMainView, which must have been set through
        // setLiveControlParam.
        mGiftWindow.showAtLocation(mCoreMainView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 添加每个礼物对应的酒币金额
     *
     * @param bitcoin 礼物支付后返回的酒币
     */
    public void addGiftBitcoin(int bitcoin) {
        // mGiftView exists only after showGiftWindow has run at least once, so callers must not
        // reach this first.
        mGiftView.addGiftCoin(bitcoin);
    }

    /**
     * 发送弹幕评论
     */
    private void doComment(String response) {
        // Sends the comment to the server; only a failure produces feedback, a toast showing the
        // error code.
        JSONObject jsonObject = RequestBuilder.commentParams(mCoreLiveId, response);
        JsonRequest.post(ApiAction.LiveSendComment, jsonObject, new SimpleResponseListener() {

            @Override
            public void onFailure(String errorCode, JSONObject errorDataObj, FailureType error) {
                ToastUtil.show("弹幕提交失败:" + errorCode);
            }
        });
    }

    /**
     * 开始自动刷新评论
     */
    public void startAutoRefreshDanmuCmts() {
        // Any running timer is stopped first, so repeated calls never leave two pollers.
        stopAutoRefreshDanmuCmts();
        // The first request uses the current storeId: "0" on a fresh widget, or the last sortId
        // seen before a restart.
        JSONObject jsonObject = RequestBuilder.danmuParams(mCoreLiveId, storeId);
        ApiAction apiAction = ApiAction.LiveAutoRefrshComment;
        SimpleResponseListener responseListener = new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (ControlWidget2.this.getContext() == null) {
                    return;
                }
                // 每次的更新数据包括：礼物币(主播专用)/弹幕数据/在线人数
                LiveDanmuModel liveDanmuModel = JsonModelParser.parse(response.toString(),
                        LiveDanmuModel.class);
                // 评论列表非空，从列表中取出最后一条评论的storeId，从而下次获取列表，从该评论后获取数据
                boolean netOk = NetworkUtils.isNetworkAvailable();
                // With the network reported available every response is applied; otherwise the
                // same update runs only if live_state maps to Streaming.
                if (netOk) {
                    refreshDataControlView(liveDanmuModel);
                    if (!liveDanmuModel.barrage.isEmpty()) {
                        // storeId takes the sortId of the last barrage item, for example "103"
                        // after items 101, 102 and 103, and updateParams makes the timer send it
                        // on later requests; an empty barrage list keeps the old value.
                        storeId = liveDanmuModel.barrage.get(liveDanmuModel.barrage.size() - 1).sortId;
                        httpDelayRetryTask.updateParams(RequestBuilder.danmuParams(mCoreLiveId, storeId));
                    }
                    LogUtil.d("responseListener liveDanmuModel.barrage=" + liveDanmuModel.barrage.size());
                    LogUtil.d("responseListener storeId=" + storeId);
                    LogUtil.d("responseListener lastLikes=" + lastLikes + ",liveDanmuModel.likes=" + liveDanmuModel.likes);

                    // The first response sets a baseline; later increases fly the difference in
                    // hearts, so going from 10 to 13 likes shows 3 hearts and stores 13, while a
                    // drop is ignored and the old count kept.
                    if (lastLikes != 0) {
                        if (lastLikes != liveDanmuModel.likes) {
                            if (lastLikes < liveDanmuModel.likes) {
                                addHeartFly(liveDanmuModel.likes - lastLikes);
                                lastLikes = liveDanmuModel.likes;
                            }
                        }
                    } else {
                        lastLikes = liveDanmuModel.likes;
                    }

                } else {
                    LiveBaseModel.LiveStateEnum liveState = LiveBaseModel.LiveStateEnum.valueOfState(liveDanmuModel.live_state);
                    // Any other live state drops the response, leaving storeId and lastLikes
                    // unchanged.
                    if (liveState == LiveBaseModel.LiveStateEnum.Streaming) {
                        refreshDataControlView(liveDanmuModel);
                        if (!liveDanmuModel.barrage.isEmpty()) {
                            //取最后一条数据用于下次获取后续弹幕
                            storeId = liveDanmuModel.barrage.get(liveDanmuModel.barrage.size() - 1).sortId;
                            httpDelayRetryTask.updateParams(RequestBuilder.danmuParams(mCoreLiveId, storeId));
                        }
                        LogUtil.d("responseListener liveDanmuModel.barrage=" + liveDanmuModel.barrage.size());
                        LogUtil.d("responseListener storeId=" + storeId);
                        LogUtil.d("responseListener lastLikes=" + lastLikes + ",liveDanmuModel.likes=" + liveDanmuModel.likes);

                        if (lastLikes != 0) {
                            if (lastLikes != liveDanmuModel.likes) {
                                if (lastLikes < liveDanmuModel.likes) {
                                    addHeartFly(liveDanmuModel.likes - lastLikes);
                                    lastLikes = liveDanmuModel.likes;
                                }
                            }
                        } else {
                            lastLikes = liveDanmuModel.likes;
                        }
                    }
                }
            }
        };
        // The timer gets the first request parameters, the action, the listener and a delay of 2 *
        // 1000; later parameter changes reach it only through updateParams.
        httpDelayRetryTask = new CountdownTimer(jsonObject, apiAction, responseListener, 2 * 1000);
        httpDelayRetryTask.start();
    }

    /**
     * 关闭定时刷新弹幕
     */
    public void stopAutoRefreshDanmuCmts() {
        // The field is cleared after stopping so a later start builds a fresh timer, and calling
        // this when nothing runs does nothing.
        if (httpDelayRetryTask != null) {
            httpDelayRetryTask.stop();
            httpDelayRetryTask = null;
        }
    }

    /**
     * 飞出指定数量的点赞心
     */
    private void addHeartFly(int heartCount) {
        // Adds one heart per count, so a count of 0 or less adds none and leaves the view's
        // visibility untouched.
        for (int j = 0; j < heartCount; j++) {
            heartView.setVisibility(View.VISIBLE);
            heartView.addHeart();
        }
    }

    /**
     * 显示直播拍卖酒
     */
    private void showPaimaiWineWindow() {
        KeyboardUtils.hideKeyboard(liverecord_wine);
        // The auction view is created once and bound to mAuctions at that moment; later changes
        // arrive through updatePaimaiWineWindowData.
        if (mPaimaiView == null) {
            mPaimaiView = new LiveWinePaimaiView(getContext());
            mPaimaiView.setWinePaimaiViewCallback(new LiveWinePaimaiView.WinePaimaiViewCallback() {
                @Override
                public void onStateButtonClick(PaimaiModel paimaiModel) {
                    ControlWidget2.this.dismissPaimaiWindow();
                    // 拍卖详情页读取PaimaiWineModel，先按id取回拍卖信息再打开
                    PaimaiInfoLoader.loadPaimaiInfo(paimaiModel.id, new PaimaiInfoListenerAdapter() {
                        @Override
                        public void onPaimaiLoaded(PaimaiWineModel wine) {
                            Bundle bundle = BundleFactory.paimaiWineBundle(wine);
                            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_PaimaiDetailActivity, bundle);
                        }
                    });
                }
            });
            // 绑定数据
            mPaimaiView.bindDataToView(mAuctions);
        }
        if (mPaimaiWineWindow == null) {
            int width = (int) (ScreenUtil.getScreenWidth() * 0.95f);
            int height = (int) (ScreenUtil.getScreenHeight() * 0.4f);
            mPaimaiWineWindow = new PopupWindow(width, height);
            mPaimaiWineWindow.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.transparent_background));
            mPaimaiWineWindow.setOutsideTouchable(true);
            mPaimaiWineWindow.setContentView(mPaimaiView);
            mPaimaiWineWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The wine button's listener is removed just before showing and restored 500
                    // after dismissal through ThreadUtil.postDelayed, so the button stays inactive
                    // for that delay.
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            liverecord_wine.setOnClickListener(ControlWidget2.this);
                        }
                    }, 500);
                }
            });
        }
        liverecord_wine.setOnClickListener(null);
        // The y offset equals the wine button's measured height, lifting the popup above the
        // bottom edge by that amount.
        mPaimaiWineWindow.showAtLocation(mCoreMainView, Gravity.BOTTOM, 0, liverecord_wine.getMeasuredHeight());
    }

    private void updatePaimaiWineWindowData(ArrayList<PaimaiModel> paimais) {
        this.mAuctions = paimais;
        if (mPaimaiView != null) {
            // When the list turns empty while the popup is open, the popup closes without
            // rebinding; when it is empty and the popup is closed, the empty list is bound.
            if (paimais.isEmpty() && mPaimaiWineWindow.isShowing()) {
                dismissPaimaiWindow();
            } else {
                mPaimaiView.bindDataToView(mAuctions);
            }
        }
    }

    /**
     * 显示直播三狗酒信息
     */
    private void showSangouWineWindow() {
        KeyboardUtils.hideKeyboard(liverecord_wine);
        // 设置window大小
        int width = (int) (ScreenUtil.getScreenWidth() * 0.95f);
        int height = (int) (ScreenUtil.getScreenHeight() * 0.4f);
        // A new window is built on every call, while the special-sale view is reused.
        mSangouWineWindow = new PopupWindow(width, height);
        mSangouWineWindow.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.transparent_background));
        mSangouWineWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复酒单按钮点击事件
                ThreadUtil.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        liverecord_wine.setOnClickListener(ControlWidget2.this);
                    }
                }, 500);
            }
        });
        mSangouWineWindow.setOutsideTouchable(true);
        if (mSangouView == null) {
            mSangouView = new LiveWineTemaiView(getContext());
            mSangouView.setLiveRecomViewCallback(new LiveWineTemaiView.LiveRecomViewCallback() {

                @Override
                public void onBuynow() {
                    dismissTemaiWindow();
                    JSONObject json = mSangouView.getBuyParam();
                    // An empty buy parameter, printed as "{}", means nothing was selected and
                    // produces a toast instead of a purchase.
                    if (!json.toString().equals("{}") && !"".equals(json.toString())) {
                        // 购买，只支持从activity中进入支付
                        if (getContext() instanceof Activity) {
                            JSONObject object = RequestBuilder.withGoods(json);
                            StatisticsManager.OrderSource source = new StatisticsManager.OrderSource(StatisticsManager.OrderSource.SourceType.Live);
                            BuyNowHelper.buyNow((Activity) getContext(), object, source);
                        }
                    } else {
                        ToastUtil.show("您还没有选择任何需要结算的商品");
                    }
                }

                @Override
                public void onItemClick(SangouModel.TagsEntity.GoodsEntity item) {
                    dismissTemaiWindow();
                    // 跳转到特卖
                    Bundle bundle = BundleFactory.temaiProductBundle("" + item.id);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_TemaiDetailActivity, bundle);
                    // 添加统计
                    JSONObject params = RequestBuilder.withGid("" + item.id);
                    SimpleResponseListener callback = new SimpleResponseListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            PdAllInfoModel pdAllInfoModel = JsonModelParser.parseField("goods",
                                    response, PdAllInfoModel.class);
                            StatisticsManager.BannerParam bannerParam = StatisticsManager.BannerParam
                                    .create(StatisticsManager.BannerParam.BannerType.Banner, pdAllInfoModel, "");
                            StatisticsManager.getInstance().record(bannerParam);
                        }
                    };
                    JsonRequest.post(ApiAction.SangouProductDetailInfo, params, callback);
                }

                @Override
                public void onWineNull() {
                    ToastUtil.show("暂无推荐酒款");
                    dismissTemaiWindow();
                }
            });
        }
        // The recommended wines are requested on every opening with the current wine tag id.
        mSangouView.startGetRecommendWine(mCoreWineTagId);
        mSangouWineWindow.setContentView(mSangouView);
        // The panel receives the style stored by setLiveControlStyle, which is null if that was
        // never called.
        mSangouView.setLiveControlStyle(liveControlStyle);// 将当前控制样式传给商品面板
        liverecord_wine.setOnClickListener(null);// 禁用该按钮，在mSangouWineWindow dismiss时，在重置事件
        mSangouWineWindow.showAtLocation(mCoreMainView, Gravity.BOTTOM, 0, liverecord_wine.getMeasuredHeight());
    }

    /**
     * 判断有没有弹窗处于显示状态
     */
    public boolean isHaveViewActiveState() {
        // true if any of the three popups is currently on screen; a popup that was never created
        // counts as not showing.
        return (mSangouWineWindow != null && mSangouWineWindow.isShowing())
                || (mGiftWindow != null && mGiftWindow.isShowing())
                || (mPaimaiWineWindow != null && mPaimaiWineWindow.isShowing());
    }

    /**
     * 隐藏三狗视图
     */
    private void dismissTemaiWindow() {
        // Dismissing runs the window's listener, which re-enables the wine button after the delay.
        if (mSangouWineWindow != null && mSangouWineWindow.isShowing()) {
            mSangouWineWindow.dismiss();
        }
    }

    /**
     * 隐藏礼物视图
     */
    private void dismissGiftWindow() {
        // Dismissing runs the gift window's listener, which makes this widget visible again.
        if (mGiftWindow != null && mGiftWindow.isShowing()) {
            mGiftWindow.dismiss();
        }
    }

    /**
     * 隐藏拍卖视图
     */
    private void dismissPaimaiWindow() {
        if (mPaimaiWineWindow != null && mPaimaiWineWindow.isShowing()) {
            mPaimaiWineWindow.dismiss();
        }
    }

    /**
     * Closes all three popups; each one that is showing runs its own dismiss listener.
     */
    public void resetViewActiveState() {
        dismissTemaiWindow();
        dismissGiftWindow();
        dismissPaimaiWindow();
    }

    /**
     * Replaces any previous callback; null is accepted because every use checks for it.
     */
    public void setControlWidget2RecordingCallback(ControlWidget2RecordingCallback controlWidget2RecordingCallback) {
        this.mRecordingCallback = controlWidget2RecordingCallback;
    }
}
