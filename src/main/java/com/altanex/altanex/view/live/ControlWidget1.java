/*
 * A live-stream control bar that shows the streamer's avatar, nickname, badge, elapsed time, a
 * follow toggle, share and close buttons, and recorder-only camera-switch and beauty buttons.
 * initView finds the views and wires the clicks. setLiveControlStyle reads those views, so it must
 * run after initView. bindDataToWidget1 fills in the user and share fields. onClick sends follow
 * requests, opens the share popup, or forwards to the callback. postInitServerParam posts the
 * viewer-enter request and starts a one-second ticker that advances timeLen into usertime;
 * postDestroyServerParam stops the ticker and posts the leave request.
 */
package com.altanex.altanex.view.live;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.manager.TaskScheduler;
import com.altanex.altanex.manager.TaskScheduler.DelayTask;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareType;
import com.altanex.altanex.view.winedetail.ShareWindowView.SimpleShareViewCallbackListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;
import com.altanex.altanex.gallery.ReportHelper;

/**
 * 直播的控制组件1，包括观众的关注、分享、关闭，直播状态等；
 * 也包括录制端的摄像头切换、美颜、礼物等；
 */
public class ControlWidget1 extends ControlWidgetBase {
	
	/**
	 * 回调
	 */
	private ControlWidget1ViewerCallback callback;
	
	/*
	 * 用户信息相关
	 */
	private CircleImageView usericon;
	private TextView usernick;
	/**
	 * Its text switches between 关注 and 已关注 through refreshFollowStats, following mLiveUser.friend.
	 */
	private TextView userfollow;
	
	/**直播状态，即时间*/
	private TextView usertime;
	
	/**等级标示*/
	private ImageView question_lv;
	
	private ImageButton liverecord_close;
	private ImageButton liverecord_share;
	private TextView livecoin;
	private TextView livestate;
	
	/*仅录制端可见控件*/
	private ImageButton liverecord_cameraswitch;
	private ImageButton liverecord_meiyan;


	
	/**直播用户相关*/
	private UserInfoModel mLiveUser = new UserInfoModel();

	/**观看时长*/
	private long timeLen = 0l;

	/**分享相关*/
	public String mSharkLink = ""; //分享的链接地址
	public String mShareTitle = "";//分享内容主题
	/**
	 * A new window is created on every showShareWindow call, and the share listener dismisses
	 * whichever one is current.
	 */
	private PopupWindow mShareWindow;//分享弹出窗口


	public ControlWidget1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_live_liverecord_controlwidget1;
	}

	/**
	 * 设置直播的使用方式，录制端录像or观众看
	 * @param liveControlStyle
	 */
	@Override
	public void setLiveControlStyle(LiveControlStyle liveControlStyle) {
		// The base class stores the style, and setGiftCoin later reads it to ignore calls on the
		// viewer side.
		super.setLiveControlStyle(liveControlStyle);

		//观看端的渲染
		if(liveControlStyle == LiveControlStyle.LiveViewer){
			// Styles other than these two leave the visibility of all three views as the layout
			// set it.
			userfollow.setVisibility(View.VISIBLE);
			liverecord_cameraswitch.setVisibility(View.GONE);
			liverecord_meiyan.setVisibility(View.GONE);
		}//录制端的渲染
		else if(liveControlStyle == LiveControlStyle.LiveRecorder){
			userfollow.setVisibility(View.GONE);
			liverecord_cameraswitch.setVisibility(View.VISIBLE);
			liverecord_meiyan.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initView() {
		usericon = (CircleImageView) findViewById(R.id.usericon);
		usernick = (TextView) findViewById(R.id.usernick);
		usertime = (TextView) findViewById(R.id.usertime);
		userfollow = (TextView) findViewById(R.id.userfollow);
		question_lv = (ImageView) findViewById(R.id.question_lv);
		// The avatar gets its click listener only in bindDataToWidget1, so before binding a tap on
		// it does nothing.
		userfollow.setOnClickListener(this);
		
		liverecord_close = (ImageButton) findViewById(R.id.liverecord_close);
		liverecord_share = (ImageButton) findViewById(R.id.liverecord_share);
		livestate = (TextView) findViewById(R.id.livestate);
		livecoin = (TextView) findViewById(R.id.livecoin);
		
		liverecord_cameraswitch = (ImageButton) findViewById(R.id.liverecord_cameraswitch);
		liverecord_meiyan = (ImageButton) findViewById(R.id.liverecord_meiyan);
		
		// Both start hidden and appear only after setLiveState or a non-empty setGiftCoin call.
		livestate.setVisibility(View.GONE);
		livecoin.setVisibility(View.GONE);
		
		liverecord_close.setOnClickListener(this);
		liverecord_share.setOnClickListener(this);
		
		liverecord_cameraswitch.setOnClickListener(this);
		liverecord_meiyan.setOnClickListener(this);
	}

	/*用户信息，分享链接，分享标题等设置*/
	public void bindDataToWidget1(UserInfoModel liveUser,String liveShareLink,String title){
		/*根据数据来填充控件*/
		this.mLiveUser = liveUser;
		// Used as the web link in the share sent from showShareWindow.
		this.mSharkLink = liveShareLink;
		this.mShareTitle = title;
		
		ImageLoader.display(mLiveUser.headPic, usericon, R.drawable.gray);
		// The listener reads mLiveUser when tapped, not when bound, so rebinding changes which
		// homepage opens.
		usericon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = BundleFactory.defaultHomepageBundle(mLiveUser.userId, mLiveUser.userType);
				ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
			}
		});
		usernick.setText(mLiveUser.nickname);
		question_lv.setVisibility(View.GONE);
		
		// The badge shows only when bigV is non-empty; a null or empty value hides it.
		if(StringUtils.isNotEmpty(liveUser.bigV)){
			question_lv.setVisibility(View.VISIBLE);
		}
		else{
			question_lv.setVisibility(View.GONE);
		}
		
		refreshFollowStats();
	}
	
	/**
	 * 刷新关注状态
	 */
	private void refreshFollowStats(){
		// Friend codes outside the three handled types leave the label's text unchanged.
		FollowType followType = FollowType.valueOfType(mLiveUser.friend);
		if(followType==FollowType.UnFollow){
			userfollow.setText("关注");
		}
		else if(followType == FollowType.AllFollow || followType == FollowType.Followed){
			userfollow.setText("已关注");
		}
	}
	
	/**设置直播状态:直播中*/
	public void setLiveState(String liveStateText){
		livestate.setText(liveStateText);
		livestate.setVisibility(View.VISIBLE);
	}
	
	/**设置美颜状态*/
	public void setMeiyanState(boolean meiyanOpen){
		if(meiyanOpen)
			liverecord_meiyan.setImageResource(R.drawable.png_liverecord_camerameiyan_pressed);
		else
			liverecord_meiyan.setImageResource(R.drawable.png_liverecord_camerameiyan_nor);
	}
	
	/**
	 * 设置直播的礼物币等，仅针对直播录制端;
	 * @param coinNumberText
	 */
	public void setGiftCoin(String coinNumberText){
		/*如果不是直播的录制端则不作任何事件*/
		if(this.liveControlStyle!=LiveControlStyle.LiveRecorder) return;
		
		// An empty value leaves the label as it was; for example, "120" shows 收获:120.
		if(StringUtils.isNotEmpty(coinNumberText)){
			livecoin.setVisibility(View.VISIBLE);
			livecoin.setText("收获:" + coinNumberText);
		}
	}
	
	/**
	 * 添加或者取消关注
	 */
	private void addFollow() {
		// Updates are optimistic: onStart flips the local state before the server answers, and
		// onFailure puts back the opposite state. Only onStart and onFailure are overridden, so a
		// success keeps the flipped state.
		FollowType followType = FollowType.valueOfType(mLiveUser.friend);

		if (followType == FollowType.UnFollow) {
			JSONObject requestObject = RequestBuilder.withFriend(mLiveUser.userId, mLiveUser.userType);
			JsonRequest.post(ApiAction.FriendAddFollow, requestObject,new SimpleResponseListener() {
						@Override
						public void onStart() {
							/* 开始关注变为已关注更新UI */
							mLiveUser.friend = FollowType.Followed.getFollowCode();
							refreshFollowStats();
						}

						@Override
						public void onFailure(String errorType,JSONObject jsonObject, FailureType error) {
							ToastUtil.show("关注失败:" + errorType);

							/* 关注失败，按未关注处理 */
							mLiveUser.friend = FollowType.UnFollow.getFollowCode();
							refreshFollowStats();
						}
					});

		} else if (followType == FollowType.AllFollow || followType == FollowType.Followed) {
			JSONObject requestObject = RequestBuilder.withFriend(mLiveUser.userId, mLiveUser.userType);
			JsonRequest.post(ApiAction.FriendRemoveFollow, requestObject,
					new SimpleResponseListener() {
						@Override
						public void onStart() {
							/* 开始取消关注变为未关注更新UI */
							mLiveUser.friend = FollowType.UnFollow.getFollowCode();
							refreshFollowStats();
						}

						@Override
						public void onFailure(String errorType,JSONObject jsonObject, FailureType error) {
							ToastUtil.show("取消关注失败:" + errorType);

							/* 取消关注失败，按已关注处理 */
							mLiveUser.friend = FollowType.Followed.getFollowCode();
							refreshFollowStats();
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		/*关注按钮*/
		if(v == userfollow){
			addFollow();
		}
		else if(v == liverecord_share){
			showShareWindow();
		}
		else if(v == liverecord_close){ //关闭直播/退出直播
			// With no callback registered, the close, camera and beauty taps are ignored.
			if(callback!=null)
				callback.onClose();
		}
		else if(v == liverecord_cameraswitch){ //录制端切换摄像头
			if(callback!=null)
				callback.onSwitchCamera();
		}
		else if(v == liverecord_meiyan){ //录制端切换美颜
			if(callback!=null)
				callback.onMeiyan();
		}
	}
	
	/*回调相关*/
	public void setControlWidget1ViewerCallback(ControlWidget1ViewerCallback callback){
		this.callback = callback;
	}
	
	public interface ControlWidget1ViewerCallback{
		/**关闭直播*/
		public void onClose();
		
		/**摄像头切换**/
		public void onSwitchCamera();
		
		/**美颜切换**/
		public void onMeiyan();
		
	}
	
	/**
	 * Gives empty recorder actions, so the viewer side only has to implement onClose.
	 */
	public static abstract class ControlWidget1ViewerCallbackImpl implements ControlWidget1ViewerCallback{
		public void onSwitchCamera() {};
		public void onMeiyan() {};
	}
	
	/**
	 * 显示分享弹出框
	 */
	private void showShareWindow() {
		// Each path dismisses the popup before passing the event on to the base listener.
		SimpleShareViewCallbackListener listener = new SimpleShareViewCallbackListener() {
			@Override
			public void onCancel() {
				mShareWindow.dismiss();
				super.onCancel();
			}
			
			@Override
			public void onShare(ShareType type) {
				mShareWindow.dismiss();
				super.onShare(type);

				// The share title is the streamer's nickname, then a fixed phrase, then
				// mShareTitle. The description, image URL and empty field are fixed, and no report
				// type is attached.
				ShareManager.getInstance().shareWebWithReport(type, mLiveUser.nickname + "正在品鉴坊直播 "+mShareTitle, "世界那么大，直播给你看;美酒那么多，我来带你喝~", mSharkLink,
						"https://www.app.example/pub/images/useravator.jpg",
						"", ReportType.NULL);
			}
		};

		mShareWindow = ShareManager.getInstance().createSharePopupWindow(
				getContext(), listener);
		// Anchored to mCoreMainView at its bottom edge with no offset.
		mShareWindow.showAtLocation(mCoreMainView, Gravity.BOTTOM, 0, 0);
	}
	
	
	/**
	 * 提交后需要处理部分服务端参数
	 */
	public void postInitServerParam(){
		/* 欢迎语弹幕，观看时长计时启动 */
		JsonRequest.post(ApiAction.LiveViewerEnter, RequestBuilder.liveIdParams(mCoreLiveId),
				new SimpleResponseListener() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						// The welcome text is shown as a danmu only when it is non-empty and a
						// danmu view exists.
						String welcomeWords = JsonUtils.getString("welcome", jsonObject);
						if (!StringUtils.isEmpty(welcomeWords) && getDanmuView() != null)
							getDanmuView().setDanmuData(welcomeWords);

						// The counter is seeded with the server's elapsed time; optLong gives 0 if
						// the key is missing.
						timeLen = jsonObject.optLong("timeLen");
						
						// The ticker starts only when the request succeeds, so a failed enter
						// leaves usertime unchanged.
						TaskScheduler.getInstance().schedule(delayTask);
					}
					
				});
	}

	public void postDestroyServerParam(){
		// The ticker is cancelled first, so timeLen stops advancing whatever the leave request
		// returns.
		TaskScheduler.getInstance().cancel(delayTask);
		JsonRequest.post(ApiAction.LiveViewerLeavel, RequestBuilder.liveIdParams(mCoreLiveId),
				new SimpleResponseListener() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						LogUtil.d("Live onSuccess jsonObject="+jsonObject.toString());
					}
					
					@Override
					public void onFailure(String errorType, JSONObject jsonObject, FailureType error) {
						LogUtil.d("Live onFailure jsonObject="+jsonObject.toString());
					}
		});
	}


	/**
	 * Each onDelaying call adds one to timeLen and renders it as MM:SS under an hour, or as
	 * HH:MM:SS from one hour on.
	 */
	private DelayTask delayTask = new DelayTask(1000) {
		private StringBuilder builder = new StringBuilder();

		@Override
		public void onDelaying() {
			// The builder is kept across ticks, so it is emptied before each new value is built.
			this.builder.delete(0, this.builder.toString().length());
			
			ControlWidget1.this.timeLen++;
			int tempHour = 0;
			int tempMinute = 0; 
			int tempSecond = 0;
			
			// Values under a minute print as 00:SS; for example, 7 gives 00:07.
			if(ControlWidget1.this.timeLen < 60){
				builder.append("00:");
				if(ControlWidget1.this.timeLen < 10)
					builder.append("0"+ControlWidget1.this.timeLen);
				else
					builder.append(ControlWidget1.this.timeLen);
			}
			else{
				// temp is the count of whole minutes.
				int temp = (int) (ControlWidget1.this.timeLen/60);
				
				/*分别设置分秒*/
				if(temp<60){
					// For example, 754 gives temp 12 and 34 seconds, so 12:34.
					tempSecond = (int)(ControlWidget1.this.timeLen - (temp*60));
					// This branch swaps in a fresh builder; the next tick empties whichever
					// builder is current.
					builder = new StringBuilder();
					
					if(temp<10)
						builder.append("0"+ temp + ":");
					else
						builder.append(temp + ":");
					
					if(tempSecond<10)
						builder.append("0"+tempSecond);
					else
						builder.append(tempSecond);
				}
				else{
					// For example, 3725 gives temp 62, so hour 1, minute 2 and second 5, which
					// prints 01:02:05.
					tempHour = temp / 60;
					if(tempHour<10)
						builder.append("0"+tempHour+":");
					else
						builder.append(tempHour+":");
				
					tempMinute = temp - (tempHour*60);
					if(tempMinute<10)
						builder.append("0"+tempMinute+":");
					else
						builder.append(tempMinute+":");

					tempSecond = (int)(ControlWidget1.this.timeLen - (( tempHour * 60 * 60) + (tempMinute*60)));
					if(tempSecond<10)
						builder.append("0"+tempSecond);
					else
						builder.append(tempSecond);
				}
			}
			
			// Hours are padded only below 10, so 100 hours or more print with three or more
			// digits.
			usertime.setText(this.builder.toString());
		}
	};

	
}
