/*
 * Shows the detail page for one auction lot and keeps it updated while it is visible. The activity
 * reads the lot from the intent, installs the fragment under a fixed title, and its right menu
 * opens the lot's rules in a web view. The fragment fills static content from its own copy of the
 * lot in initViews. After that, applyRefreshInfo rewrites the price, the tip banner, the action
 * buttons, the countdown label, the bid rows and the sign-up avatars from each refresh model. The
 * refresh runnable on mainHandler and the comment poll task on countdownHandler start in onResume
 * and stop in onStop; the danmaku and slider are released in onDestroyView.
 */
package com.altanex.altanex.controlls.paimai;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.danmaku.DanmakuManager;
import com.altanex.altanex.helpers.TextViewHelper;
import com.altanex.altanex.models.paimai.PaimaiRefreshInfoModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.widget.SlideSwitch;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashSet;
import master.flame.danmaku.ui.widget.DanmakuView;

public class PaimaiDetailActivity extends JPushActivity {
	
	/**
	 * Set in handleIntent; onRightMenuClick passes its rule field to the web view bundle as the
	 * page source.
	 */
	private PaimaiWineModel wineModel;

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// The key must match the one the caller stored the serialized lot under; the fragment
		// reads the same key in its own handleIntent.
		wineModel = (PaimaiWineModel) intent.getSerializableExtra("pai9.paimai.wine.model");
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleText("拍品详情");
		// The fragment keeps its own lot copy (wine), read from the same extra key, so it does not
		// use wineModel from here.
		setContentFragment(new PaimaiDetailActivity.PaimaiDetailFragment());
	}

	@Override
	protected int getRightMenuIcon() {
		// The menu is given a string resource id, so the right menu shows text rather than an
		// icon.
		return R.string.actionbar_right_paimai_rule;
	}

	@Override
	public void onRightMenuClick(TextView rightMenuView) {
		Bundle param = BundleFactory.webViewBundle("拍卖规则", wineModel.rule, null, WebViewType.Default);
		ActivityNavigator.startActivityClass(this, ActivityAction.Action_WebViewActivity, param);
	}

/**
 * Holds every view of the detail page plus the lot state shared by the click handling, refresh,
 * comment and popup code; the listener classes receive this fragment and call back into its
 * package-private members.
 */
public static class PaimaiDetailFragment extends BaseFragment {

    private TextView                       titleView;           // 标题
    private TextView                       subtitleView;        // 副标题
    private TextView                       bindTipView;         // 绑定提醒
    private TextView                       setAlarmView;        // 设置提醒
    TextView                               baominView;          // 报名
    private TextView                       priceView;           // 当前价格
    private ImageSliderView                sliderView;          // 图片轮播
    DanmakuView                            danmakuView;         // 弹幕VIEW
    TextView                               timeHourView;        // 时间_小时(24小时)
    TextView                               timeMinView;         // 时间_分钟
    TextView                               timeSecondView;      // 时间_秒
    TextView                               timeStateView;       // 时间_状态
    private TextView                       addFuduView;         // 加幅度
    private TextView                       priceRecordView;     // 出价记录title
    private TextView                       priceRecordAll;      // 全部记录
    private LinearLayout                   priceRecordLayout;   // 出价记录内容
    private TextView                       signCount;           // 报名人数
    private LinearLayout                   signUsersLayout;     // 已报名的列表
    private LinearLayout                   introLayout;         // 拍品介绍
    EditText                               commentEdit;         // 评论输入框
    private Button                         commentButton;       // 评论按钮
    private LoginCheckOnClickListener      signUserClickListener;
    // 数据
    String                                 lastEndTime;                 // 价格记录最后时间，用于比较时间是否变化，如果变化延长计时
    CommentPollTask                        commentPollTask;             // 评论轮训
    PopupWindow                            priceInputWindow;            // 价格输入窗口
    private PopupWindow                    priceAddWindow;              // 加价Window(确认价格)
    PopupWindow                            alarmWindow;                 // 设定提醒窗口
    /**
     * Keyed by comment text, so a text that arrives again in a later refresh, even from another
     * user, is shown as danmaku only once.
     */
    private HashSet<String>                shownComments = new HashSet<String>(); // 已显示评论
    /**
     * Starting id handed to the comment poll task when it is created in startCountdown.
     */
    String                                 lastCommentId = "0";
    Handler                                mainHandler=new Handler();
    private Handler                        countdownHandler = new Handler();             // 评论轮询
    /**
     * Replaced in handleIntent; initViews reads title, prices, pics and intro from it, so it must
     * already hold the lot by then.
     */
    PaimaiWineModel                        wine = new PaimaiWineModel();                     // 葡萄酒数据
    boolean                                startAlarmSet=false;         // 开始提醒
    boolean                                endAlarmSet=false;           // 结束提醒
    boolean                                overAlarmSet=false;          // 结束提醒
    private boolean                        signedUp= false;             // 是否已报名
    /**
     * Set by the first applyRefreshInfo; until then a tap on the sign-up button opens no price
     * window.
     */
    private boolean                        dataLoaded=false;            // 是否已获取到数据
    private String                         orderNo="";                  // 订单号
    /**
     * Guards the first startRefresh issued from an in-progress refresh so that it happens only
     * once.
     */
    boolean                                countdownStarted=false;      // 倒计时是否已经启动

	@Override
	protected void handleIntent(Intent intent) {
		wine = (PaimaiWineModel) intent.getSerializableExtra("pai9.paimai.wine.model");
	}

	@Override
	protected void onClickView(View v) {
		// applyRefreshInfo sets the banner's tag to a TopTipFlag only when the tip is clickable;
		// for None and NoClick the tag is null and a tap does nothing.
		if (v==bindTipView) {
			Object tag=bindTipView.getTag();
			if (tag!=null) {
				PaimaiRefreshInfoModel.TopTipFlag flag=(PaimaiRefreshInfoModel.TopTipFlag) tag;
				if (flag==PaimaiRefreshInfoModel.TopTipFlag.NeedBindPhone) {
					//跳转到绑定手机活动页
					ActivityNavigator.startActivityClass(getActivity(),ActivityAction.Action_BindPhoneActivity);
				}
				else if(flag==PaimaiRefreshInfoModel.TopTipFlag.NeedPay){
					//跳转到支付页
					PaimaiDetailActivity paimaiDetailActivity= (PaimaiDetailActivity) getActivity();				
					// fromPage is read from the host activity, so this cast requires the fragment
					// to be hosted by PaimaiDetailActivity.
					ActivityNavigator.startActivityClass(getActivity(),ActivityAction.Action_PayActivity,BundleFactory.forPaimai(wine,paimaiDetailActivity.fromPage));
				}
				else if(flag==PaimaiRefreshInfoModel.TopTipFlag.Payed){
					//跳转到缴纳成功页
					ActivityNavigator.startActivityClass(getActivity(),ActivityAction.Action_PaySuccessActivity,BundleFactory.paySuccess(orderNo));
				}
			}
		} else if (v==setAlarmView) {
			showAlarmWindow();
		}
		else if(v==baominView){
			// The main button checks the banner flag first, so a user who must bind a phone is
			// sent to binding before any sign-up or bid window opens.
			Object tag=bindTipView.getTag();
			if(tag!=null)
			{
				PaimaiRefreshInfoModel.TopTipFlag flag=(PaimaiRefreshInfoModel.TopTipFlag) tag;
				if (flag==PaimaiRefreshInfoModel.TopTipFlag.NeedBindPhone) {
					ActivityNavigator.startActivityClass(getActivity(),ActivityAction.Action_BindPhoneActivity);
					return;
				}
				
			}
			// wine.flag holds the state from the latest refresh. UnStart opens the sign-up price
			// window only after data has loaded and only if the user has not yet signed up. Ing
			// opens the bid confirmation. Other states do nothing.
			PaimaiWineModel.ProductSaleState flag=PaimaiWineModel.ProductSaleState.valueOfFlag(wine.flag);
			if(flag==PaimaiWineModel.ProductSaleState.Pai_UnStart)
			{
				if(dataLoaded&&!signedUp)showPriceInput();
			}
			else if(flag==PaimaiWineModel.ProductSaleState.Pai_Ing)
			{
				showPriceAdd();
			}
		}
		else if(v==priceRecordAll)
		{
			PaimaiDetailActivity paimaiDetailActivity= (PaimaiDetailActivity) getActivity();
			ActivityNavigator.startActivityClass(getActivity(),ActivityAction.Action_PaimaiHistoryActivity,BundleFactory.forPaimai(wine,paimaiDetailActivity.fromPage));
		}else if(v==commentButton)
		{
			//输入评论
			this.submitComment(commentEdit.getText().toString());
		}
	}

	/**
	 * Views are looked up before anything is filled in. initDanmaku runs after bindSliderImages
	 * because it sizes the danmaku view from the slider height.
	 */
	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		// 获取视图,注册点击事件
		// 基本信息
		titleView = (TextView) rootView.findViewById(R.id.pmdetail_title);
		subtitleView = (TextView) rootView.findViewById(R.id.pmdetail_subtitle);
		bindTipView = (TextView) rootView.findViewById(R.id.pmdetail_bind_tip);
		setAlarmView = (TextView) rootView.findViewById(R.id.pmdetail_setalarm);
		baominView = (TextView) rootView.findViewById(R.id.pmdetail_baomin);
		priceView = (TextView) rootView.findViewById(R.id.pmdetail_price);
		sliderView = (ImageSliderView) rootView.findViewById(R.id.pmdetail_silderview);
		danmakuView = (DanmakuView) rootView.findViewById(R.id.pmdetail_danmakuview);
		// 倒计时
		timeHourView = (TextView) rootView.findViewById(R.id.pm_time_hour);
		timeMinView = (TextView) rootView.findViewById(R.id.pm_time_min);
		timeSecondView = (TextView) rootView.findViewById(R.id.pm_time_second);
		timeStateView = (TextView) rootView.findViewById(R.id.pm_time_state_text);
		// 加价和记录
		addFuduView = (TextView) rootView.findViewById(R.id.pmdetail_price_add_fudu);
		priceRecordView = (TextView) rootView.findViewById(R.id.pmdetail_price_record);
		priceRecordAll = (TextView) rootView.findViewById(R.id.pmdetail_price_recordall);
		priceRecordLayout = (LinearLayout) rootView.findViewById(R.id.pmdetail_price_record_root);
		// 报名人数和图标
		signCount = (TextView) rootView.findViewById(R.id.pmdetail_baomin_count);
		signUsersLayout = (LinearLayout) rootView.findViewById(R.id.pmdetail_baomin_users_layout);
		// 拍品介绍
		introLayout = (LinearLayout) rootView.findViewById(R.id.pmdetail_introlayout);
		commentEdit=(EditText) rootView.findViewById(R.id.comment_edit);
		commentButton= (Button) rootView.findViewById(R.id.comment_btn);
		// Only the comment button and the full-record link get listeners here; the banner, alarm
		// and main buttons get theirs in applyRefreshInfo based on state, so they are inert until
		// the first refresh.
		commentButton.setOnClickListener(clickListener);
		// 填充数据
		titleView.setText(wine.title);
		subtitleView.setText(wine.subtitle);
		priceView.setText("￥" + wine.cur_price);
		addFuduView.setText("加价幅度" + wine.advance + "元");
		priceRecordView.setText("出价记录"+wine.offer);
		priceRecordAll.setOnClickListener(clickListener);
		// One listener instance is shared by every avatar drawn in drawSignList; each avatar
		// carries its user in the tag.
		signUserClickListener = new SignUserClickListener(this, getActivity());
		
		queryAlarm();
		bindSliderImages();
		initIntro();
		initDanmaku();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_paimai_detail;
	}

	/**
	 * 查询提醒
	 */
	private void queryAlarm() {
		// Asynchronous post keyed by the lot id; the callback receives this fragment.
		JsonRequest.post(ApiAction.QueryPaiaiAlarm, RequestBuilder.withAidAlias(wine.id),
				new AlarmQueryCallback(this));
	}

	/**
	 * 应用拍卖刷新信息模型
	 */
	private void applyRefreshInfo(PaimaiRefreshInfoModel model) {
		dataLoaded=true;
		orderNo=model.order_no;
		
		//更新WINE数据
		wine.cur_price=model.price;
		wine.offer=model.offer;
		wine.flag=model.state;
		wine.end_time=model.end_time;
		LogUtil.log("mExtraPaimaiModel flag="+wine.flag);
		// 当前价格
		priceView.setText("￥"+model.price);
		priceRecordView.setText("出价记录"+model.offer);
		// 绑定提醒
		LogUtil.log("model.topflag="+model.topflag);
		// None hides the banner. NoClick shows the tip text but leaves it untappable. Any other
		// flag shows the text and stores the flag as the tag that onClickView branches on.
		PaimaiRefreshInfoModel.TopTipFlag flag = PaimaiRefreshInfoModel.TopTipFlag.valueOfFlag(model.topflag);
		if (flag != PaimaiRefreshInfoModel.TopTipFlag.None) {
			bindTipView.setVisibility(View.VISIBLE);
			bindTipView.setText(model.tip);
			if(flag==PaimaiRefreshInfoModel.TopTipFlag.NoClick){
				bindTipView.setTag(null);
				bindTipView.setOnClickListener(null);
			}
			else
			{
				bindTipView.setTag(flag);
				bindTipView.setOnClickListener(clickListener);
			}			
		} else {
			bindTipView.setVisibility(View.GONE);
			bindTipView.setTag(null);
			bindTipView.setOnClickListener(null);
		}
		// 输入弹幕
		if (!model.comments.isEmpty()) {
			// A text not yet in shownComments is new: it is recorded, then sent to the danmaku
			// view, so repeated refreshes carrying the same list add nothing.
			for (String str : model.comments) { // 不存在于HashSet的都是新的
				if (!shownComments.contains(str)) {
					LogUtil.log("comment=" + str);
					shownComments.add(str);
					DanmakuManager.getInstance().addComment(danmakuView, str);
				}
			}
		}		
		// 时间和倒数按钮
		PaimaiWineModel.ProductSaleState productState = PaimaiWineModel.ProductSaleState.valueOfFlag(model.state);
		// Over and LiuPai share the greyed style. Both buttons lose their listeners and the
		// countdown reads 0:0:0, so nothing on the page reacts after the auction ends.
		if ((productState == PaimaiWineModel.ProductSaleState.Pai_Over) || (productState == PaimaiWineModel.ProductSaleState.Pai_LiuPai)) { // 结束或流拍
			setAlarmView.setOnClickListener(null);
			setAlarmView.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_gray);
			setAlarmView.setTextColor(ResourceUtil.getColor(R.color.white));
			ViewUtil.setTopDrawable(setAlarmView, R.drawable.png_paimai_alarm_unset);
			setAlarmView.setPadding(0, DensityUtil.dpToPx(5.0F), 0, 0);
			baominView.setOnClickListener(null);
			baominView.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_gray);
			baominView.setTextColor(ResourceUtil.getColor(R.color.white));
			if (productState == PaimaiWineModel.ProductSaleState.Pai_Over) {
				baominView.setText("已结束");
			} else if (productState == PaimaiWineModel.ProductSaleState.Pai_LiuPai) {
				baominView.setText("流拍");
			}
			timeHourView.setText("0");
			timeMinView.setText("0");
			timeSecondView.setText("0");
			timeStateView.setText("结束");
		} 
		else {// 未开始和正在进行
			// 时间和按钮状态
			setAlarmView.setOnClickListener(clickListener);
			setAlarmView.setBackgroundResource(R.drawable.xml_layerlist_bg_paimai_alarm);
			setAlarmView.setTextColor(ResourceUtil.getColor(R.color.color_red));
			ViewUtil.setTopDrawable(setAlarmView, R.drawable.png_paimai_alarm_seted);
			setAlarmView.setPadding(0, DensityUtil.dpToPx(5.0F), 0, 0);
			baominView.setBackgroundResource(R.drawable.xml_layerlist_bg_paimai_baomin);
			baominView.setTextColor(ResourceUtil.getColor(R.color.white));
			if (productState == PaimaiWineModel.ProductSaleState.Pai_UnStart) {
				// A signed-up user sees the button labelled as already signed up with no listener;
				// otherwise the button opens the sign-up price window via onClickView.
				if(StringUtils.isTrue(model.my_sign))
				{
					signedUp=true;
					baominView.setText("已报名");
					baominView.setOnClickListener(null);
				}
				else
				{
					signedUp=false;
					baominView.setText("报名");
					baominView.setOnClickListener(clickListener);
				}
				
				timeStateView.setText("开始");
			} else if (productState == PaimaiWineModel.ProductSaleState.Pai_Ing) {
				baominView.setOnClickListener(clickListener);
				baominView.setText("加价");
				timeStateView.setText("结束");	
				//对比时间是否相同
				if(StringUtils.isEmpty(lastEndTime))
				{
					lastEndTime=wine.end_time;
					if(!countdownStarted)
					{
						countdownStarted=true;
						startRefresh();
					}
				}
				else
				{
					if(!lastEndTime.equalsIgnoreCase(wine.end_time))//时间不同，保存新时间并增加延迟时间
					{
						lastEndTime=wine.end_time;
						// Splits the millisecond value into parts. Example: 90061000 ms gives days
						// 1, hours 25-24=1, minutes 1501-1440-60=1 and seconds
						// 90061-86400-3600-60=1. The toast shows only the minutes and seconds,
						// "1分1秒".
						long time=TimeUtil.toMillis(lastEndTime);
						long days = time/86400000L;
						long hours=time/3600000L-24*days;
						long minutes=time/60000L-24*days*60-hours*60;
						long seconds = time/1000 - 24*days*60*60 - hours*60*60 - minutes*60;
						ToastUtil.show("已达出价上限,开始延时到"+minutes+"分"+seconds+"秒");
						// startRefresh removes pending posts itself as well, so after this pair
						// refreshRunnable is queued exactly once.
						stopRefresh();
						startRefresh();
					}
				}
				LogUtil.log("mExtraPaimaiModel time1="+lastEndTime);
				LogUtil.log("mExtraPaimaiModel time2="+wine.end_time);
			}
		}
		// 出价记录
		int childCount=priceRecordLayout.getChildCount();
		for(int i=0;i<childCount;i++)
		{
			View item=priceRecordLayout.getChildAt(i);
			TextView flagView=(TextView)item.findViewById(R.id.pmdetail_flag);
			TextView nickView=(TextView)item.findViewById(R.id.pmdetail_nick);
			// This local hides the priceView field for the rest of the loop body; it is the row's
			// own price text.
			TextView priceView=(TextView)item.findViewById(R.id.pmdetail_price);
			if(model.offerList.size()>i)
			{
				PaimaiRefreshInfoModel.OfferMode offerMode=model.offerList.get(i);
				nickView.setText(offerMode.name);
				flagView.setText(offerMode.desp);
				// The literal "保密" price is shown without the 元 suffix; every other price is shown
				// as ￥ plus the value plus 元.
				if("保密".equals(offerMode.price))priceView.setText("￥保密");
				else priceView.setText("￥"+offerMode.price+"元");
			}
			else
			{
				nickView.setText("");
				flagView.setText("");
				priceView.setText("暂无");
			}
		}
		// 已报名信息
		signCount.setText("报名人数"+model.sign);
		// Avatars are redrawn only when the list is non-empty and its size differs from the
		// current avatar count. A list of the same size with different users keeps the old
		// avatars, and an empty list leaves the previous avatars in place.
		if(!model.signList.isEmpty())
		{
			if(signUsersLayout.getChildCount()>0)
			{
				if(signUsersLayout.getChildCount()!=model.signList.size())drawSignList(model.signList);
			}
			else
			{
				drawSignList(model.signList);
			}
			
			
		}		
	}
	
	/**
	 * 提交评论
	 */
	private void submitComment(String comment)
	{
		// Empty text only shows a toast; no request is sent. The edit box is not cleared on this
		// path.
		if(StringUtils.isEmpty(comment)){
			ToastUtil.show("评论内容不能为空");
			return;
		}
		JsonRequest.post(ApiAction.PaimaiCommentAdd, RequestBuilder.withContent(wine.id, comment),
				new CommentAddCallback(this));
	}

	/**
	 * 绘制已报名列表
	 */
	private void drawSignList(ArrayList<UserInfoModel> signListModel)
	{
		LogUtil.log("drawSignList signListSize="+signListModel.size());
		// Rebuilds the row from scratch. Each avatar is a 48dp square with a 5dp left margin,
		// shows a gray placeholder until its picture loads, and carries its UserInfoModel as the
		// tag for signUserClickListener.
		signUsersLayout.removeAllViews();
		int childSize=DensityUtil.dpToPx(48.0F);
		int spacing=DensityUtil.dpToPx(5.0F);		
		for(UserInfoModel user:signListModel)
		{				
			CircleImageView circleImageView=new CircleImageView(getActivity());
			circleImageView.setTag(user);
			circleImageView.setOnClickListener(signUserClickListener);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(childSize,childSize);
			lp.leftMargin=spacing;
			circleImageView.setLayoutParams(lp);
			ImageLoader.display(user.headPic, circleImageView,R.drawable.gray);
			signUsersLayout.addView(circleImageView);
		}
	}
	
	private void bindSliderImages() {
		sliderView.setDataSource(wine.pics);
	}

	private void initDanmaku() {
		// The danmaku view is given the slider's height so the comments overlay the images.
		// Without layout params, prepare is skipped and the danmaku view is never prepared.
		int imageSliderHeight = sliderView.getImageSliderHeight();
		ViewGroup.LayoutParams lp = danmakuView.getLayoutParams();
		if (lp != null) {
			lp.height = imageSliderHeight;
			danmakuView.setLayoutParams(lp);
			DanmakuManager.getInstance().prepare(danmakuView, new DanmakuCallback(this));
		}
	}

	final void stopRefresh() {
		// Removes only pending posts of refreshRunnable; it has no effect when none is queued.
		mainHandler.removeCallbacks(refreshRunnable);
	}
	
	/**
	 * A single instance is kept so that removeCallbacks in stopRefresh can match what startRefresh
	 * posted.
	 */
	private Runnable refreshRunnable=new RefreshRunnable(this);//刷新数据

	private void startRefresh() {		
		// Removing first keeps onResume and the extension path in applyRefreshInfo from queuing
		// the runnable twice.
		stopRefresh();
		mainHandler.post(refreshRunnable);
	}

	private void pauseDanmaku() {
		if (danmakuView != null) {
			danmakuView.pause();
		}
	}

	private void resumeDanmaku() {
		if (danmakuView != null) {
			danmakuView.resume();
		}
	}

	private void releaseDanmaku() {
		DanmakuManager.getInstance().release(danmakuView);
	}
	
	private void releaseSlider()
	{
		if(this.sliderView!=null){
			sliderView.releaseSliderView();
		}
	}

	ArrayList<String> introImages = new ArrayList<String>();     // 存放介绍图片链接

	/**
	 * 初始化拍品介绍
	 */
	private void initIntro() {
		// 清理
		introImages.clear();
		introLayout.removeAllViews();
		int spacing = DensityUtil.dpToPx(10.0F);
		for (int i = 0; i < wine.intro.size(); i++) {
			PaimaiWineModel.IntroModel introModel = wine.intro.get(i);
			//填充TEXT
			if (!StringUtils.isEmpty(introModel.text)) {
				TextView textView=new TextView(getActivity());
				textView.setTextSize(16);
				textView.setTextColor(ResourceUtil.getColor(R.color.color_333333));
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.topMargin=spacing;
				lp.leftMargin=spacing;
				lp.rightMargin=spacing;
				textView.setLayoutParams(lp);				
				textView.setText(Html.fromHtml(introModel.text));
				TextViewHelper.setup(getActivity(), textView);
				introLayout.addView(textView);
			}
			//填充IMAGE
			if (!StringUtils.isEmpty(introModel.image)) {
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.topMargin = spacing;
				lp.gravity = Gravity.CENTER;
				//计算宽高
				float imageWidth = introModel.width;
				float imageHeight = introModel.height;
				float deviceWidth = ScreenUtil.getScreenWidth();				
				LogUtil.log("imageWidth="+imageWidth+",deviceWidth="+deviceWidth);
				// Narrow images are enlarged at most twofold and wide ones are fitted to the
				// screen. With a 1080 screen: 600x400 gives a scale of 1.8, so 1080x720. 300x200
				// gives 3.6, so 540x360, half width at half that scale. 1440x960 gives scaleMin
				// 1.333, so 1080x720.
				if (deviceWidth > imageWidth) {
					float scaleMax = deviceWidth / imageWidth;
					LogUtil.log("scaleMax="+scaleMax);
					if (scaleMax <= 2) {
						lp.width = (int) deviceWidth;
						lp.height = (int) (imageHeight * scaleMax);
					} else {
						lp.width = (int) (deviceWidth / 2);
						lp.height = (int) ((imageHeight * (scaleMax / 2)));
					}
				} else {
					float scaleMin = imageWidth / deviceWidth;
					LogUtil.log("scaleMin="+scaleMin);
					lp.width = (int) deviceWidth;
					lp.height = (int) ((imageHeight / scaleMin));
				}
				//加载
				imageView.setLayoutParams(lp);
				// The tag is the image's position in introImages, so intro entries without an image
				// do not shift it.
				imageView.setTag(introImages.size());
				imageView.setOnClickListener(introImageClickListener);
				introImages.add(introModel.image);				
				LogUtil.log("initIntroView image="+introModel.image);
				ImageLoader.display(introModel.image, imageView, R.drawable.gray, false, true);
				introLayout.addView(imageView);
			}
		}
	}
	/**
	 * Listener shared by every intro image; it is given this fragment and each image's tag is its
	 * index in introImages.
	 */
	private View.OnClickListener           introImageClickListener = new IntroImageClickListener(this);

	/**
	 * 展示价格录入窗口
	 */
	private void showPriceInput() {
		// The window is built on first use and reused, so later opens show the same views with any
		// price typed before.
		if (priceInputWindow == null) {
			LayoutInflater lif = LayoutInflater.from(getActivity());
			View view = lif.inflate(R.layout.view_paimai_window_priceinput, null);
			// Tapping the window's backdrop goes to a listener built with this fragment.
			view.setOnClickListener(new PriceInputDismissListener(this));
			TextView okView = (TextView) view.findViewById(R.id.priceinput_text_okay);
			SlideSwitch edittext = (SlideSwitch) view.findViewById(R.id.priceinput_alarm_toggle);
			EditText price = (EditText) view.findViewById(R.id.priceinput_edittext);
			okView.setOnClickListener(new PriceInputOkClickListener(this,price,edittext));
			priceInputWindow = PopupFactory.createPopupWindow(view);
		}
		priceInputWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 展示加价窗口
	 */
	private void showPriceAdd() {
		if (priceAddWindow == null) {
			LayoutInflater lf=LayoutInflater.from(getActivity());
			View parent=lf.inflate(R.layout.view_paimai_window_priceadd, null);
			parent.setOnClickListener(new PriceAddDismissListener(this));
			View cancelView=parent.findViewById(R.id.confirm_price_cancel);
			View okView=parent.findViewById(R.id.confirm_price_okay);
			// One listener, built with okView, handles both cancel and confirm.
			PriceAddClickListener clickListener=new PriceAddClickListener(this,okView);
			cancelView.setOnClickListener(clickListener);
			okView.setOnClickListener(clickListener);
			priceAddWindow=PopupFactory.createPopupWindow(parent);
		}
		priceAddWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 关闭加价窗口
	 */
	final void dismissPriceAdd(){
		if(priceAddWindow != null){
			priceAddWindow.dismiss();
		}
	}
	
	/**
	 * 显示提醒窗口
	 */
	private void showAlarmWindow()
	{
		// The three switches take their states from the alarm flags only when the window is first
		// built; later opens reuse the same switches.
		if(alarmWindow==null)
		{
			LayoutInflater lf=LayoutInflater.from(getActivity());
			View parent=lf.inflate(R.layout.view_paimai_window_alarm, null);
			parent.setOnClickListener(new AlarmDismissListener(this));
			SlideSwitch swstart= (SlideSwitch) parent.findViewById(R.id.toglle_start_alarm);
			SlideSwitch swend= (SlideSwitch) parent.findViewById(R.id.toglle_end_alarm);
			SlideSwitch swover= (SlideSwitch) parent.findViewById(R.id.toglle_over_alarm);
			if(startAlarmSet)swstart.setState(true);else swstart.setState(false);
			if(endAlarmSet)swend.setState(true);else swend.setState(false);
			if(overAlarmSet)swover.setState(true);else swover.setState(false);
			AlarmWindowHelper helper=new AlarmWindowHelper(this);
			swstart.setSlideListener(new StartAlarmSlideListener(this));
			swend.setSlideListener(new EndAlarmSlideListener(this));
			swover.setSlideListener(new OverAlarmSlideListener(this));
			alarmWindow=PopupFactory.createPopupWindow(parent);
		}
		alarmWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}



	private void startCountdown() {
		// At most one poll task exists at a time. The danmaku view is cleared each time a new task
		// starts, and the task starts from lastCommentId.
		if(commentPollTask==null)
		{
			danmakuView.clear();
			commentPollTask = new CommentPollTask(wine.id, lastCommentId, countdownHandler, getActivity(),new CommentPollCallback(this));
			countdownHandler.removeCallbacks(commentPollTask);
			countdownHandler.post(commentPollTask);
		}
	}
	
	private void stopCountdown()
	{
		// The task is both cancelled and removed from the handler, then nulled so the next
		// startCountdown builds a fresh one.
		if(commentPollTask!=null)
		{
			commentPollTask.cancel();
			countdownHandler.removeCallbacks(commentPollTask);
			commentPollTask=null;
		}
	}

	@Override
	public void onDestroyView() {
		// Posts and polling are stopped before the danmaku and slider are released, so neither
		// loop touches released views.
		super.onDestroyView();
		stopRefresh();
		stopCountdown();
		releaseDanmaku();
		releaseSlider();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumeDanmaku();
		// Refresh and comment polling begin on every resume, including the first one, which is
		// what triggers the first data refresh.
		startRefresh();
		startCountdown();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Refresh and polling stop while the page is hidden; onResume starts them again.
		stopCountdown();
		pauseDanmaku();
		stopRefresh();
	}

}
}
