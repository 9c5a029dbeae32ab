/*
 * Shows a detail screen for one item passed in the intent, with its live price, offers, countdown,
 * sign-up users, comments and reminders. The activity reads the model from the intent, adds a
 * nested fragment, and opens the model's rule text in a web view from the right menu. The fragment
 * fills static views from the model in initViews, then starts polling on each resume; each result
 * goes through refreshUI into the tip, price, state buttons, offer rows and sign-up avatars, and a
 * shared countdown manager drives the timer. Polling stops in onStop, and onDestroyView also
 * cancels the countdown, stops the danmu and releases the slider. Its popups are built lazily and
 * cached.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.CountdownListener;
import com.altanex.altanex.manager.DanmuManager;
import com.altanex.altanex.manager.DuobaoBackTimeManager;
import com.altanex.altanex.manager.PaimaiRefreshManager;
import com.altanex.altanex.models.paimai.TimerRefreshResultModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.ProductIntroductionView;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.widget.SlideSwitch;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;

public class PaimaiDetailActivity extends JPushActivity {

	/**
	 * Set by handleIntent and read by onRightMenuClick; getSerializableExtra returns null when the
	 * extra is absent.
	 */
	private PaimaiWineModel wineModel;

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// The fragment reads the same extra key in its own handleIntent, so both must agree with
		// the sender.
		wineModel = (PaimaiWineModel)intent.getSerializableExtra("pai9.paimai.wine.model");
	}

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("拍品详情");
		addFragmentToContainer(new PaimaiDetailActivity.PaimaiDetailFragment());
	}

	@Override
	protected int getRightMenuText() {
		return R.string.actionbar_right_paimai_rule;
	}

	@Override
	public void onRightMenuClick(TextView rightView) {
		// The rule text of the intent model becomes the web view content.
		Bundle bundle = BundleFactory.webViewBundle("拍卖规则", wineModel.rule,null, WebViewType.Default);
		ActivityNavigator.startActivityClass(this, ActivityAction.Action_WebViewActivity, bundle);
	}
	

/***
 * Fragment for the paimai detail view
 */
public static class PaimaiDetailFragment extends BaseFragment
{
	/**
	 * Starts as an empty model so fields exist before handleIntent replaces it; refreshUI then
	 * writes live values into it, which onClickView and the history page read.
	 */
	PaimaiWineModel wineModel = new PaimaiWineModel();
	/**
	 * The three alarm flags are read only when the alarm popup is first built, to set the starting
	 * position of each toggle.
	 */
	boolean startAlarmOn = false;
	boolean endAlarmOn = false;
	boolean overAlarmOn = false;
	
	private TextView titleView;
	private TextView subtitleView;
	private TextView bindTipView;
	private TextView setAlarmView;
	private TextView priceView;
	private TextView priceBaodijiaView;
	ImageSliderView sliderView;
	private RecyclerView recyclerView;
	
	TextView hourView;
	TextView minView;
	TextView secondView;
	TextView stateTextView;
	private TextView addFuduView;
	private TextView recordView;
	private TextView recordAllView;
	/**
	 * Label text is the prefix plus the count string from the server.
	 */
	private TextView baominCountView;//报名人数
	private LinearLayout priceRecordLayout;
	private LinearLayout baominUsersLayout;//报名用户列表
	private ProductIntroductionView introView;//作品介绍
	EditText commentEdit;
	private Button commentButton;
	TextView baominView;
	
	/**
	 * True after a refresh reports my_sign; blocks the price input popup in onClickView.
	 */
	private boolean signedUp = false;
	/**
	 * Last end time seen while the item is in progress; empty means no countdown has been started
	 * from updateSaleState, and a changed value signals an extension.
	 */
	private String endTime = "";
	/**
	 * Becomes true on the first refreshUI; gates the first countdown and the price input popup.
	 */
	private boolean detailLoaded = false;
	/**
	 * Set only while not started and reset while in progress; read when the price input popup is
	 * first built.
	 */
	private boolean isDaoPai = false;
	/**
	 * Order number from the latest refresh, used by the pay and paid tip clicks.
	 */
	private String orderNo = "";
	private LoginCheckOnClickListener loginClickListener;
	/**
	 * The same instance is passed to start, remaining time and cancel calls on the countdown
	 * manager, so they all refer to this fragment's countdown.
	 */
	private CountdownListener timerCallback = new TimerRefreshCallback(this);
	//popupwindow views
	PopupWindow priceInputWindow;
	private PopupWindow priceAddWindow;
	PopupWindow alarmWindow;
	
	/***
	 * 释放资源
	 */
	private void releaseSlider()
	{
		if(sliderView!=null)
		{
			sliderView.releaseSliderView();
		}
	}
	
	/***
	 * 更新显示绑定手机/支付的按钮
	 * @param state
	 * @param tip
	 */
	private void updateTipView(TimerRefreshResultModel.TipShowState state,String tip)
	{
		// None hides the tip; NoClick shows text with no click; any other state is stored as the
		// tag, which onClickView reads for both the tip and the sign-up button.
		if(state!=TimerRefreshResultModel.TipShowState.None){
			bindTipView.setVisibility(View.VISIBLE);
			bindTipView.setText(tip);
			if(state==TimerRefreshResultModel.TipShowState.NoClick){
				bindTipView.setTag(null);
				bindTipView.setOnClickListener(null);
			}
			else{
				bindTipView.setTag(state);
				bindTipView.setOnClickListener(clickListener);
			}
		}
		else{
			bindTipView.setVisibility(View.GONE);
			bindTipView.setTag(null);
			bindTipView.setOnClickListener(null);
		}
	}
	
	/***
	 * 增加价格对应的下的描述
	 * @param resultModel
	 */
	private void updatePriceStyle(TimerRefreshResultModel resultModel)
	{
		// Style comes from the refresh result, not from wineModel.style; a style outside the three
		// handled ones leaves both views unchanged.
		PaimaiWineModel.PaimaiStyle style = PaimaiWineModel.PaimaiStyle.valueOfStyle(resultModel.style);
		// For DaoPai the line reads as a step down of advance yuan every delay_time, using the
		// result's values.
		if(style==PaimaiWineModel.PaimaiStyle.DaoPai){
			priceBaodijiaView.setVisibility(View.VISIBLE);
			priceBaodijiaView.setText("保底价"+ResourceUtil.getString(R.string.pay_rmb, wineModel.fallback));
			addFuduView.setText("每"+resultModel.delay_time+"降"+resultModel.advance+"元");
		}else if(style==PaimaiWineModel.PaimaiStyle.DijiaPaimai||style==PaimaiWineModel.PaimaiStyle.Normal){
			priceBaodijiaView.setVisibility(View.GONE);
			addFuduView.setText("加价幅度"+wineModel.advance+"元");
		}
	}
	
	/***
	 * 刷新提醒的状态
	 * @param productId
	 */
	private void loadAlarmState(String productId)
	{
		// Reminder state is queried by product id; the reply goes to PaimaiDetailInfoCallback.
		JsonRequest.post(ApiAction.QueryPaiaiAlarm, RequestBuilder.withAidAlias(productId), new PaimaiDetailInfoCallback(this));
	}
	
	/***
	 * 留言
	 * @param aid 拍品ID
	 * @param content 评论内容
	 */
	private void postComment(String aid,String content){
		// Empty content only shows a toast; no request is sent.
		if(StringUtils.isEmpty(content)){
			ToastUtil.show("评论内容不能为空");
		}else{
			JsonRequest.post(ApiAction.PaimaiCommentAdd,RequestBuilder.withContent(aid, content), new CommentSubmitCallback(this));
		}
	}
	
	/***
	 * 启动倒计时
	 * @param startTimerTime
	 * @param endTimerTime
	 * @param ismixtime
	 */
    private void startCountdown(String startTimerTime,String endTimerTime,boolean ismixtime){
		LogUtil.d("startTimerTime="+startTimerTime+",startTimerTime="+startTimerTime);
		// Duration is the milliseconds between the two time strings, both in the format TimeUtil
		// expects.
		long duration = TimeUtil.getMillisBetween(startTimerTime, endTimerTime);
		// On an extension, time still left on the running countdown is added. Example: old end
		// 20:00:00, new end 20:00:30 and 5000 ms remaining give 30000 + 5000 = 35000 ms.
		if(ismixtime){
			// 延时时加上当前倒计时的剩余时间
			long alreadyMilisec_extra = DuobaoBackTimeManager.getInstance().getRemainingTime(timerCallback);
			duration += alreadyMilisec_extra;
		}
		DuobaoBackTimeManager.getInstance().startCountdown(duration, timerCallback);
	}
    
    /***
     * 展示出价列表
     * @param offerList
     */
	private void showOfferList(ArrayList<TimerRefreshResultModel.OfferMode> offerList) {
		// Rows already in the layout are reused, so the row count is fixed by the layout, not the
		// list. Example: 3 rows and 1 offer fill row 0 and show the placeholder in rows 1 and 2;
		// offers beyond the row count are not shown.
		int childCount =priceRecordLayout.getChildCount();
		for(int i=0;i<childCount;i++){
			View view = priceRecordLayout.getChildAt(i);
			// Each row must contain these three ids or the setText calls fail.
			TextView nickFlagTextView = (TextView) view.findViewById(R.id.pmdetail_flag);
			TextView nickTextView= (TextView) view.findViewById(R.id.pmdetail_nick);
			TextView priceTextView = (TextView) view.findViewById(R.id.pmdetail_price);
			if(offerList.size()>i){
				TimerRefreshResultModel.OfferMode offerMode = offerList.get(i);
				nickTextView.setText(offerMode.name);
				nickFlagTextView.setText(offerMode.desp);
				// A secret price shows without the yuan suffix.
				if("保密".equals(offerMode.price)){
					priceTextView.setText("￥保密");
				}else{
					priceTextView.setText("￥"+offerMode.price+"元");
				}
			}else{
				nickTextView.setText("");
				nickFlagTextView.setText("");
				priceTextView.setText("暂无");
			}
		}
	}
	
	
	private void updateSignUsers(ArrayList<UserInfoModel> signList,String allcount) {
		baominCountView.setText("报名人数"+allcount);
		// An empty list leaves earlier avatars in place; a non-empty list redraws only when the
		// layout is empty or the count differs, so the same count with different users keeps the
		// old avatars.
		if(!signList.isEmpty()){
			if(baominUsersLayout.getChildCount()>0){
				// 已经插入之前view，数量有区别，需要重绘
				if(baominUsersLayout.getChildCount()!=signList.size()){
					drawSignAvatars(signList);
				}
			}else{
				drawSignAvatars(signList);
			}
		}
	}
    
	/**
	 * 刷新界面按钮状态
	 */
	private void updateSaleState(TimerRefreshResultModel model){
		// Ended and unsold states disable both buttons; not started and in progress enable them;
		// any other state leaves the buttons as they were.
		PaimaiWineModel.ProductSaleState saleState = PaimaiWineModel.ProductSaleState.valueOfStatus(model.state);
		if(saleState==PaimaiWineModel.ProductSaleState.Pai_Over||saleState==PaimaiWineModel.ProductSaleState.Pai_LiuPai){
			//结束或流拍 显示按钮为不可用状态
			updatePriceStyle(model);
			setAlarmView.setOnClickListener(null);
			setAlarmView.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_gray);
			setAlarmView.setTextColor(ResourceUtil.getColor(R.color.white));
			// Padding is reapplied after the background change, which may reset it.
			setAlarmView.setPadding(0,DensityUtil.dp2px(5.0F), 0, 0);
			ViewUtil.setTopDrawable(setAlarmView,R.drawable.png_paimai_alarm_unset);
			baominView.setOnClickListener(null);
			baominView.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_gray);
			baominView.setTextColor(ResourceUtil.getColor(R.color.white));
			if(saleState==PaimaiWineModel.ProductSaleState.Pai_Over){
				baominView.setText("已结束");
			}else if(saleState==PaimaiWineModel.ProductSaleState.Pai_LiuPai){
				baominView.setText("流拍");
			}
			stateTextView.setText("结束");
			// An ended item cancels the countdown so the timer stops ticking.
			stopCountdown();
		}else if(saleState==PaimaiWineModel.ProductSaleState.Pai_UnStart||saleState==PaimaiWineModel.ProductSaleState.Pai_Ing){
			//展示添加设置提醒
			setAlarmView.setOnClickListener(clickListener);
			setAlarmView.setBackgroundResource(R.drawable.xml_layerlist_bg_paimai_alarm);
			setAlarmView.setTextColor(ResourceUtil.getColor(R.color.color_red));
			setAlarmView.setPadding(0,DensityUtil.dp2px(5.0F), 0, 0);
			ViewUtil.setTopDrawable(setAlarmView,R.drawable.png_paimai_alarm_seted);
			//报名状态
			baominView.setBackgroundResource(R.drawable.xml_layerlist_bg_paimai_baomin);
			baominView.setTextColor(ResourceUtil.getColor(R.color.white));
			if(saleState==PaimaiWineModel.ProductSaleState.Pai_UnStart)
			{
				//未开始
				if(PaimaiWineModel.PaimaiStyle.valueOfStyle(model.style)==PaimaiWineModel.PaimaiStyle.DaoPai)
				{	// 翻牌拍品标志
					// Read when the price input popup is first built to choose its hint and alarm
					// row.
					isDaoPai=true;
				}
				updatePriceStyle(model);
				stateTextView.setText("开始");
				// A non-empty my_sign marks the user as signed up and removes the click, so the
				// popup cannot reopen.
				if(StringUtils.isNotEmpty(model.my_sign)){
					//已报名
					signedUp = true;
					baominView.setText("已报名");
					baominView.setOnClickListener(null);
				}else{
					//未报名
					signedUp = false;
					baominView.setText("报名");
					baominView.setOnClickListener(clickListener);
				}
			}
			else if(saleState==PaimaiWineModel.ProductSaleState.Pai_Ing)
			{
				//拍卖中
				isDaoPai=false;
				updatePriceStyle(model);
				stateTextView.setText("结束");
				// While in progress the button stays clickable whatever the sign-up state.
				baominView.setOnClickListener(clickListener);
				PaimaiWineModel.PaimaiStyle style = PaimaiWineModel.PaimaiStyle.valueOfStyle(model.style);
				if(style==PaimaiWineModel.PaimaiStyle.DaoPai){
					//翻牌拍
					baominView.setText("出手");
				}else if(style==PaimaiWineModel.PaimaiStyle.DijiaPaimai||style==PaimaiWineModel.PaimaiStyle.Normal){
					//固定拍
					baominView.setText("加价");
				}
				//根据end_time是否相等来判断是否开始延时
				if(StringUtils.isEmpty(endTime)){
					endTime = model.end_time;
					startCountdown(model.start_time, model.end_time,false);
				}else if(!endTime.equalsIgnoreCase(model.end_time)){
					ToastUtil.show("已达出价上限,开始延时:"+model.delay_time);
					startCountdown(endTime, model.end_time,true);
					endTime = model.end_time;
				}
			}
		}
	}
	
	/***
	 * 展示加价，出手界面，根据翻牌固拍的主画面
	 * @param title
	 */
	private void showPriceAddWindow(String title)
	{
		// Built once and cached: the title is applied only on the first build, and later calls
		// reuse that window with its first title.
		if(priceAddWindow==null)
		{
			View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_paimai_window_priceadd,null);
			rootView.setOnClickListener(new RefreshClickListener(this));
			TextView titleView = (TextView) rootView.findViewById(R.id.confirm_price_title);
			titleView.setText(title);
			View cancelBtn = rootView.findViewById(R.id.confirm_price_cancel);
			View okayBtn = rootView.findViewById(R.id.confirm_price_okay);
			// The listener receives the okay button so it can tell it apart from cancel.
			PriceAddClickListener popupClickListener = new PriceAddClickListener(this, okayBtn);
			cancelBtn.setOnClickListener(popupClickListener);
			okayBtn.setOnClickListener(popupClickListener);
			priceAddWindow = PopupFactory.createPopupWindow(rootView);
		}
		// rootView here is the fragment's root view field, since the inflated local is scoped to
		// the block above.
		priceAddWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}
	
	/***
	 * 页面初始化展示出价信息
	 * @param price
	 * @param offer
	 */
	private void showPriceInfo(String price,String offer){
		//出价多少钱，记录多少个
		priceView.setText("￥"+price);
		// Price and offer count are shown as received, with no formatting.
		recordView.setText("出价记录"+offer);
	}
	
	/***
	 * 报名用户头像
	 * @param signList 报名用户列表
	 */
	private void drawSignAvatars(ArrayList<UserInfoModel> signList){
		LogUtil.d("drawSignList signListSize="+signList.size());
		// Old avatars are removed first so redraws do not stack. Each avatar is 48 dp square with
		// a 5 dp left margin and carries its UserInfoModel as the tag for the click listener.
		baominUsersLayout.removeAllViews();
		int width = DensityUtil.dp2px(48.0F);
		int leftMargin = DensityUtil.dp2px(5.0F);
		for(UserInfoModel userInfo: signList){
			CircleImageView view = new CircleImageView(getActivity());
			view.setTag(userInfo);
			view.setOnClickListener(loginClickListener);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			params.leftMargin = leftMargin;
			view.setLayoutParams(params);
			
			String url = userInfo.headPic;
			ImageLoader.display(url, view, R.drawable.gray);
			baominUsersLayout.addView(view);
		}
	}
	
	/***
	 * 根据服务器端数据显示
	 * @param model
	 */
	final void refreshUI(final TimerRefreshResultModel model) {
		LogUtil.d("autoRefreshUI model="+model.toString());
		// These copies keep wineModel current, so state checks in onClickView use the latest flag,
		// and the next fetchDetail sends the latest sortId.
		orderNo = model.order_no;
		wineModel.cur_price = model.price;
		wineModel.offer = model.offer;
		wineModel.flag = model.state;
		wineModel.start_time = model.start_time;
		wineModel.end_time = model.end_time;
		wineModel.sortId = model.sortId;
		//bindTip
		updateTipView(TimerRefreshResultModel.TipShowState.valueOfState(model.topflag),model.tip);
		//Price
		showPriceInfo(model.price, model.offer);
		//show danmu
		DanmuManager.getInstance().addUsers(model.cmt2);
		// 刷新界面按钮状态
		updateSaleState(model);
		// 出价记录
		showOfferList(model.offerList);
		// 刷新报名用户的显示
		updateSignUsers(model.signList,model.sign);
		// The first load also aligns the timer with the server clock. Example: server 10:00:00 and
		// start 10:05:00 while not started give a 300000 ms countdown; in progress, it counts to
		// end_time instead.
		if(!detailLoaded){
			// 第一次加载
			detailLoaded = true;
			// 时间校准,启动倒计时
			String serverTime = model.server_time;
			PaimaiWineModel.ProductSaleState saleState = PaimaiWineModel.ProductSaleState.valueOfStatus(model.state);
			if(saleState== PaimaiWineModel.ProductSaleState.Pai_Ing||saleState== PaimaiWineModel.ProductSaleState.Pai_UnStart){
				startCountdown(serverTime, saleState== PaimaiWineModel.ProductSaleState.Pai_Ing?model.end_time:model.start_time,false);
			}
		}
	}
	
	/***
	 * 展示报名出价输入框
	 */
	private void showPriceInputWindow() 
	{
		// Built once; isDaoPai is captured at build time, so its hint and alarm row keep the first
		// value.
		if (priceInputWindow == null) {
			View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_paimai_window_priceinput,null);
			rootView.setOnClickListener(new PriceInputDismissClickListener(this));
			TextView okayView = (TextView) rootView.findViewById(R.id.priceinput_text_okay);
			SlideSwitch alarmSwitch = (SlideSwitch) rootView.findViewById(R.id.priceinput_alarm_toggle);
			EditText priceEditText = (EditText) rootView.findViewById(R.id.priceinput_edittext);
			RelativeLayout layout = (RelativeLayout)rootView.findViewById(R.id.priceinput_alarm_layout);
			if(isDaoPai){
				layout.setVisibility(View.GONE);
				priceEditText.setHint("降到该价位时,我们会提醒您");
			}else{
				layout.setVisibility(View.VISIBLE);
				priceEditText.setHint("此价将作为起拍价，不可修改");
			}
			// The confirm listener gets the edit box and switch so it can read the entered price
			// and reminder choice.
			okayView.setOnClickListener(new PriceConfirmClickListener(this, priceEditText, alarmSwitch));
			priceInputWindow = PopupFactory.createPopupWindow(rootView);
		}
		priceInputWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	final void dismissPriceAddWindow() {
		// Does nothing if the window was never built.
		if(priceAddWindow!=null){
			priceAddWindow.dismiss();
		}
	}
	
	/***
	 * 展示拍品提醒设置
	 */
	private void showAlarmWindow()
	{
		// Toggle states come from the alarm flags only on the first build; later opens reuse the
		// cached window as it was left.
		if(alarmWindow==null){
			View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_paimai_window_alarm,null);
			rootView.setOnClickListener(new PaimaiDismissClickListener(this));
			
			// toggle buttons
			SlideSwitch toggle_start_alarm = (SlideSwitch) rootView.findViewById(R.id.toglle_start_alarm);
			SlideSwitch toggle_end_alarm = (SlideSwitch) rootView.findViewById(R.id.toglle_end_alarm);
			SlideSwitch toggle_over_alarm = (SlideSwitch) rootView.findViewById(R.id.toglle_over_alarm);

			if(startAlarmOn){
				toggle_start_alarm.setState(true);
			}else{
				toggle_start_alarm.setState(false);
			}
			
			if(endAlarmOn){
				toggle_end_alarm.setState(true);
			}else{
				toggle_end_alarm.setState(false);
			}
			
			if(overAlarmOn){
				toggle_over_alarm.setState(true);
			}else{
				toggle_over_alarm.setState(false);
			}
			
			toggle_start_alarm.setSlideListener(new AlarmSwitchListener(this, toggle_start_alarm));
			toggle_end_alarm.setSlideListener(new AlarmSwitchListener(this, toggle_end_alarm));
			toggle_over_alarm.setSlideListener(new AlarmSwitchListener(this, toggle_over_alarm));
			
			alarmWindow = PopupFactory.createPopupWindow(rootView);
		}
		alarmWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}
	
	private void fetchDetail()
	{
		// Polling sends the current id and sortId; results go to TimerRefreshResultHandler.
		PaimaiRefreshManager.getInstance().startRefresh(wineModel.id,wineModel.sortId,getActivity(), new TimerRefreshResultHandler(this));
	}
	
	private void stopDetailPolling(){
		PaimaiRefreshManager.getInstance().stopRefresh();
	}
	
	private void stopCountdown() {
		// Cancels only the countdown tied to timerCallback.
		DuobaoBackTimeManager.getInstance().cancelCountdown(timerCallback);
	}
	
	/**
	 * Public no-argument constructor, which the platform needs to recreate the fragment.
	 */
	public PaimaiDetailFragment() {}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_paimai_detail;
	}
	
	@Override
	protected void handleIntent(Intent intent) {
		wineModel = (PaimaiWineModel) intent.getSerializableExtra("pai9.paimai.wine.model");
	}
	
	@Override
	protected void onClickView(View v) 
	{
		if (v == bindTipView) {
			// The tag holds the state set by updateTipView; states with no branch here do nothing.
			TimerRefreshResultModel.TipShowState state = (TimerRefreshResultModel.TipShowState)bindTipView.getTag();
			if(state==TimerRefreshResultModel.TipShowState.NeedBindPhone){
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_BindPhoneActivity);
			}else if(state==TimerRefreshResultModel.TipShowState.NeedPay){
				Bundle bundle = BundleFactory.payOrderEditBundle(orderNo, true);
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_TemaiPayActivity, bundle);
			}else if(state==TimerRefreshResultModel.TipShowState.Payed){
				Bundle bundle = BundleFactory.payOrderIdBundle(orderNo);
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaySuccessActivity, bundle);
			}
		} else if (v == setAlarmView) {
			// 添加竞拍闹钟
			showAlarmWindow();
		} else if (v == baominView) {
			//判断是否满足参拍条件
			Object tag = bindTipView.getTag();
			// A pending phone binding takes priority over any sign-up or bid action.
			if(tag!=null&&(TimerRefreshResultModel.TipShowState)tag==TimerRefreshResultModel.TipShowState.NeedBindPhone){
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_BindPhoneActivity);
			}else{
				// Uses the flag as refreshed by refreshUI, or the intent's flag before the first
				// refresh.
				PaimaiWineModel.ProductSaleState saleState = PaimaiWineModel.ProductSaleState.valueOfStatus(wineModel.flag);
				if(saleState==PaimaiWineModel.ProductSaleState.Pai_UnStart)
				{
					//add price
					if(detailLoaded&&!signedUp)	{
						showPriceInputWindow();
					}
				}
				else if(saleState==PaimaiWineModel.ProductSaleState.Pai_Ing)
				{
					//拍卖中
					PaimaiWineModel.PaimaiStyle style = PaimaiWineModel.PaimaiStyle.valueOfStyle(wineModel.style);
					// Only the title differs between styles; the same cached window is shown
					// either way.
					if(style==PaimaiWineModel.PaimaiStyle.DaoPai){
						showPriceAddWindow("您确认出手么?");
					}else{
						showPriceAddWindow("您确认出价么?");
					}
				}
			}
		} else if (v == recordAllView) {
			Bundle bundle = BundleFactory.paimaiWineBundle(wineModel);
			ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaimaiHistoryActivity, bundle);
		} else if (v == commentButton) {
			// Sends the edit box text for the current item id.
			postComment(wineModel.id,commentEdit.getText().toString());
		}
	}

	@Override
	protected void initViews(ViewGroup parent,Bundle savedInstanceState) {
		titleView = (TextView) rootView.findViewById(R.id.pmdetail_title);
		subtitleView = (TextView) rootView.findViewById(R.id.pmdetail_subtitle);
		bindTipView = (TextView) rootView.findViewById(R.id.pmdetail_bind_tip);
		setAlarmView = (TextView) rootView.findViewById(R.id.pmdetail_setalarm);
		baominView = (TextView) rootView.findViewById(R.id.pmdetail_baomin);
		priceView = (TextView) rootView.findViewById(R.id.pmdetail_price);
		priceBaodijiaView = (TextView) rootView.findViewById(R.id.pmdetail_price_baodijia);
		// The slider and the fields below read wineModel, so handleIntent must have replaced it
		// before initViews runs.
		sliderView = (ImageSliderView)rootView.findViewById(R.id.sliderview);
		sliderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		sliderView.setDataSource(wineModel.pics);
		sliderView.setOnImageSliderItemClickListener(new PaimaiImageClickListener(this));
		
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		// set the recyclerview's height the same as slider view
		int sliderHeight = sliderView.getImageSliderHeight();
		ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
		if(params!=null){
			params.height = sliderHeight;
			recyclerView.setLayoutParams(params);
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// Stacking from the end keeps the newest danmu at the bottom.
		layoutManager.setStackFromEnd(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new ScaleInLeftAnimator());
		
		// The adapter starts empty; entries arrive through DanmuManager once refreshUI passes it
		// cmt2.
		DanmuManager.RecyclerViewAnimAdapter adapter = new DanmuManager.RecyclerViewAnimAdapter(getActivity(), new ArrayList<>());
		recyclerView.setAdapter(adapter);
		recyclerView.setOnTouchListener(new PaimaiImageTouchListener(this));
		DanmuManager.getInstance().attach(recyclerView);
		
		hourView = (TextView) rootView.findViewById(R.id.pm_time_hour);
		minView = (TextView) rootView.findViewById(R.id.pm_time_min);
		secondView = (TextView)rootView.findViewById(R.id.pm_time_second);
		stateTextView = (TextView) rootView.findViewById(R.id.pm_time_state_text);
		addFuduView = (TextView) rootView.findViewById(R.id.pmdetail_price_add_fudu);
		recordView = (TextView) rootView.findViewById(R.id.pmdetail_price_record);
		recordAllView = (TextView) rootView.findViewById(R.id.pmdetail_price_recordall);
		priceRecordLayout = (LinearLayout) rootView.findViewById(R.id.pmdetail_price_record_root);
		baominCountView = (TextView) rootView.findViewById(R.id.pmdetail_baomin_count);
		baominUsersLayout = (LinearLayout) rootView.findViewById(R.id.pmdetail_baomin_users_layout);
		introView = (ProductIntroductionView) rootView.findViewById(R.id.pmdetail_introlayout);
		introView.bindDataToView(wineModel.intro);
		//评论
		commentEdit = (EditText) rootView.findViewById(R.id.comment_edit);
		commentButton = (Button) rootView.findViewById(R.id.comment_btn);
		commentButton.setOnClickListener(clickListener);
		
		titleView.setText(wineModel.title);
		subtitleView.setText(wineModel.subtitle);
		priceView.setText("￥"+wineModel.cur_price);
		recordView.setText("出价记录"+wineModel.offer);
		recordAllView.setOnClickListener(clickListener);
		// Created before polling starts on resume, so avatars drawn in refreshUI get a non-null
		// listener.
		loginClickListener = new PaimaiUserAvatarClickListener(this,getActivity());
		PaimaiWineModel.PaimaiStyle style = PaimaiWineModel.PaimaiStyle.valueOfStyle(wineModel.style);
		// DaoPai shows the start price and leaves the step text for the first refresh to fill;
		// other styles show the increment right away.
		if(style==PaimaiWineModel.PaimaiStyle.DaoPai){
			priceBaodijiaView.setVisibility(View.VISIBLE);
			priceBaodijiaView.setText("开拍价"+ResourceUtil.getString(R.string.pay_rmb, wineModel.start_price));
		}else{
			priceBaodijiaView.setVisibility(View.GONE);
			addFuduView.setText("加价幅度"+wineModel.advance+"元");
		}
		// Reminder state is loaded once per view creation, not on each resume.
		loadAlarmState(wineModel.id);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Teardown stops the danmu, countdown, polling and slider so none of them keeps working on
		// a destroyed view.
		DanmuManager.getInstance().stop();
		stopCountdown();
		stopDetailPolling();
		releaseSlider();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Polling restarts on every resume and is stopped again in onStop.
		DanmuManager.getInstance().resume();
		fetchDetail();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// onStop pauses the danmu and polling but leaves the countdown running until the view is
		// destroyed.
		DanmuManager.getInstance().pause();
		stopDetailPolling();
	}
}
}
