/*
 * Shows the detail page of one auction item: the activity reads a PaimaiModel from its intent,
 * hosts a PaimaiDetailFragment and opens the item's rule page from the right menu. The fragment
 * fills the views once from its model, then AutoRefreshManager delivers PaimaiTimerRefreshModel
 * snapshots while the page is resumed. Each snapshot goes through refreshUI, which copies fields
 * back into the model and redraws the tip, price, comment stream, state buttons, offer rows and
 * sign-up avatars. The first snapshot also starts the CountdownManager timer. Flags such as
 * timerStarted, enrolled, isDaoPai and lastEndTime carry state between snapshots and the click
 * handlers, and the popups are built once and then reused.
 */
package com.altanex.altanex.controlls.tabwine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.common.BindPhoneActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.manager.AutoRefreshManager;
import com.altanex.altanex.manager.AutoRefreshManager.AutoRefreshCallback;
import com.altanex.altanex.manager.CountdownManager;
import com.altanex.altanex.manager.CountdownManager.CountdownCallback;
import com.altanex.altanex.manager.DanmuWineManager;
import com.altanex.altanex.manager.DanmuWineManager.RecyclerViewWineAnimAdapter;
import com.altanex.altanex.models.tabwine.PaimaiModel;
import com.altanex.altanex.models.tabwine.PaimaiModel.PaimaiStyle;
import com.altanex.altanex.models.tabwine.PaimaiModel.ProductSaleState;
import com.altanex.altanex.models.tabwine.PaimaiTimerRefreshModel;
import com.altanex.altanex.models.tabwine.PaimaiTimerRefreshModel.OfferMode;
import com.altanex.altanex.models.tabwine.PaimaiTimerRefreshModel.TipShowState;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.ImageSliderView.OnSliderItemClickListener;
import com.altanex.altanex.view.PullImageScrollView;
import com.altanex.altanex.view.PullImageScrollView.PullImageListener;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.winedetail.PDIntroView;
import com.altanex.altanex.widget.SlideSwitch;
import com.altanex.altanex.widget.AlarmSwitchCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;

import org.json.JSONObject;

public class PaimaiDetailActivity extends JPushActivity{

	private PaimaiModel paimaiModel;

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// The fragment reads the same extra key in its own handleIntent, so both hold the model
		// passed in by the caller.
		paimaiModel = (PaimaiModel) intent.getSerializableExtra("pai9.paimai.wine.model");
	}


	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("拍品详情");

		// All page content lives in this fragment; the activity itself only supplies the title and
		// the rule menu.
		BaseFragment paimaiDetailFragment = new PaimaiDetailFragment();
		addFragmentToContainer(paimaiDetailFragment);
	}

	@Override
	protected int getRightMenuText() {
		return R.string.actionbar_right_paimai_rule;
	}

	@Override
	public void onRightMenuClick(TextView rightMenu) {
		// The model's rule field and a fixed title are handed to the web view bundle, so this
		// relies on handleIntent having set paimaiModel.
		Bundle bundle = BundleFactory.webViewBundle("拍卖规则", paimaiModel.rule);
		ActivityNavigator.startActivityClass(this, ActivityAction.Action_WebViewActivity, bundle);
	}


	public static class PaimaiDetailFragment extends BaseFragment{

		/**
		 * Starts as an empty model so it is never null; handleIntent replaces it with the model
		 * from the intent before the views are filled.
		 */
		private PaimaiModel paimai = new PaimaiModel();

		private PullImageScrollView scrollView;
		private ImageSliderView sliderView;

		private TextView titleView,tipView,enrollButton,setAlarmView,priceView,fallbackPriceView,addRangeView,marketView,recordView,recordAllView,enrollCountView;
		private TextView hourView,minuteView,secondView,stateView;
		private LinearLayout recordRootLayout,signUsersLayout;
		private PDIntroView introView;//简介

		//评论输入
		private EditText commentEdit;
		private Button commentButton;

		/**
		 * The three alarm flags mirror the server's alarm settings and are sent together on every
		 * switch change. enrolled and timerStarted together decide whether the sign-up popup may
		 * open. isDaoPai decides the popup's layout.
		 */
		private boolean startAlarmOn = false,endAlarmOn = false,overAlarmOn = false,enrolled = false,timerStarted = false,isDaoPai = false;

		/**
		 * Each popup is inflated on first use and kept, so later opens reuse the same views and
		 * listeners.
		 */
		private PopupWindow priceInputWindow,priceAddWindow,alarmWindow;

		private RecyclerView wineRecyclerView;//弹幕列表

		/**
		 * End time seen on the previous in-progress refresh; empty means none has been seen yet,
		 * and a change marks a time extension.
		 */
		private String lastEndTime = "";
		/**
		 * Rewritten from every refresh and used when the tip is tapped to open payment or the
		 * payment result.
		 */
		private String orderNo = "";

		/**
		 * Built in initViews before any refresh can call drawSignList, which attaches it to every
		 * avatar.
		 */
		private LoginCheckOnClickListener avatarClickListener;

		@Override
		protected void handleIntent(Intent intent) {
			paimai = (PaimaiModel) intent.getSerializableExtra("pai9.paimai.wine.model");	
		}


		@Override
		protected int getLayoutId() {
			return R.layout.fragment_paimai_detail;
		}

		@Override
		protected void initViews(ViewGroup parentView, Bundle savedInstanceState) {
			scrollView = (PullImageScrollView)rootView.findViewById(R.id.scrollview);
			titleView = (TextView)rootView.findViewById(R.id.pmdetail_title);
			tipView = (TextView)rootView.findViewById(R.id.pmdetail_bind_tip);
			setAlarmView = (TextView)rootView.findViewById(R.id.pmdetail_setalarm);
			enrollButton = (TextView)rootView.findViewById(R.id.pmdetail_baomin);
			priceView = (TextView)rootView.findViewById(R.id.pmdetail_price);
			fallbackPriceView = (TextView)rootView.findViewById(R.id.pmdetail_price_baodijia);

			sliderView = (ImageSliderView)rootView.findViewById(R.id.sliderview);
			sliderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			sliderView.setDataSource(paimai.pics);
			sliderView.setOnImageSliderItemClickListener(new OnSliderItemClickListener() {

				@Override
				public void onSliderItemClick(int position) {
					// Opens the gallery at the tapped slide, built from the same pics list the
					// slider shows.
					Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromSliderPics(paimai.pics), position, false);
					ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
				}
			});

			scrollView.setPullImageListener(new PullImageListener() {
				@Override
				public void onPullUp() {
					// Pulling up opens the same gallery at whichever slide is showing at that
					// moment.
					Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromSliderPics(paimai.pics), sliderView.getCurrentImageSliderItemPosition(), false);
					ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
				}
			});

			//弹幕
			wineRecyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerview);
			// The comment list is sized to half the slider, for example a 600 px slider gives a
			// 300 px list.
			int sliderHeight = sliderView.getImageSliderHeight();


			ViewGroup.LayoutParams recyclerViewParams = wineRecyclerView.getLayoutParams();
			// The list is resized only when it already carries layout params; otherwise its layout
			// height stays.
			if(recyclerViewParams!=null){
				recyclerViewParams.height = sliderHeight/2;
				wineRecyclerView.setLayoutParams(recyclerViewParams);
			}
			LinearLayoutManager llm = new LinearLayoutManager(getActivity());
			llm.a(true);
			wineRecyclerView.setLayoutManager(llm);
			wineRecyclerView.setItemAnimator(new ScaleInLeftAnimator());

			// The adapter starts with an empty list and is set before DanmuWineManager.attach
			// receives the RecyclerView.
			RecyclerViewWineAnimAdapter wineAnimAdapter = new RecyclerViewWineAnimAdapter(getActivity(), new ArrayList<>());
			wineRecyclerView.setAdapter(wineAnimAdapter);

			wineRecyclerView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Lifting a finger off the list resumes the manager. Returning false lets the
					// RecyclerView still handle the touch itself, so scrolling keeps working.
					if(event.getAction() == MotionEvent.ACTION_UP){
						DanmuWineManager.getInstance().resume();
					}
					return false;
				}
			});
			DanmuWineManager.getInstance().attach(wineRecyclerView);

			hourView =  (TextView)rootView.findViewById(R.id.pm_time_hour);
			minuteView =  (TextView)rootView.findViewById(R.id.pm_time_min);
			secondView=  (TextView)rootView.findViewById(R.id.pm_time_second);
			stateView=  (TextView)rootView.findViewById(R.id.pm_time_state_text);

			addRangeView = (TextView)rootView.findViewById(R.id.pmdetail_price_add_fudu);
			marketView = (TextView)rootView.findViewById(R.id.pmdetail_price_market);
			recordView = (TextView)rootView.findViewById(R.id.pmdetail_price_record);
			recordAllView = (TextView)rootView.findViewById(R.id.pmdetail_price_recordall);
			recordRootLayout = (LinearLayout)rootView.findViewById(R.id.pmdetail_price_record_root);
			enrollCountView = (TextView)rootView.findViewById(R.id.pmdetail_baomin_count);
			signUsersLayout = (LinearLayout)rootView.findViewById(R.id.pmdetail_baomin_users_layout);

			//简介
			introView = (PDIntroView)rootView.findViewById(R.id.PDIntroView);

			introView.bindDataToView(paimai.jp, paimai.ld, paimai.hj, paimai.di,paimai.area,paimai.winery);	

			commentEdit = (EditText)rootView.findViewById(R.id.comment_edit);
			commentButton = (Button)rootView.findViewById(R.id.comment_btn);
			commentButton.setOnClickListener(clickListener);

			titleView.setText(paimai.title);
			priceView.setText("￥"+paimai.cur_price);
			// With no market price the label is blank instead of showing a prefix with nothing
			// after it.
			marketView.setText(StringUtils.isEmpty(paimai.market)?"":"市场价:"+paimai.market);
			recordView.setText("出价记录"+paimai.offer);
			recordAllView.setOnClickListener(clickListener);

			avatarClickListener = new LoginCheckOnClickListener(getActivity()){
				@Override
				public void onClickExecute(View v) {
					// Avatars from drawSignList carry a UserInfoModel tag; any other or missing
					// tag does nothing. A null tag already fails the instanceof check.
					Object tag = v.getTag();
					if(tag==null||!(tag instanceof UserInfoModel))return;
					UserInfoModel model = (UserInfoModel)tag;
					Bundle bundle = BundleFactory.defaultHomepageBundle(model.userId, model.userType);
					ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_HomePageActivity, bundle);
				}
			};

			// First pass before any refresh: a DaoPai item shows its start price, and any other
			// style shows the raise step. updatePriceStyle overwrites these on later refreshes.
			PaimaiStyle style = PaimaiStyle.valueOfStyle(paimai.style);

			if(style == PaimaiStyle.DaoPai){
				fallbackPriceView.setVisibility(View.VISIBLE);
				fallbackPriceView.setText("开拍价"+ResourceUtil.getString(R.string.pay_rmb, paimai.start_price));
			}else{
				fallbackPriceView.setVisibility(View.GONE);
				addRangeView.setText("加价幅度" + paimai.advance + "元");
			}

			// The alarm flags stay false until this request returns.
			loadAlarmState(this.paimai.id);
		}

		//初次加载提醒状态
		private void loadAlarmState(String id){
			JSONObject params = RequestBuilder.withAidAlias(id);
			JsonRequest.post(ApiAction.QueryPaiaiAlarm, params, new SimpleResponseListener() {

				@Override
				public void onSuccess(JSONObject response) {
					// Each flag is on when the response holds a non-empty string under its key.
					// The flags are read into the switches only when the alarm window is first
					// built.
					startAlarmOn = StringUtils.isNotEmpty(JsonUtils.getString("b10", response));
					endAlarmOn = StringUtils.isNotEmpty(JsonUtils.getString("e10", response));
					overAlarmOn = StringUtils.isNotEmpty(JsonUtils.getString("over", response));
				}
			});
		}

		@Override
		protected void onClickView(View view) {
			// The tag is set by updateTipView; a null tag, as for NoClick, matches no branch and
			// the tap does nothing.
			if(view == tipView){
				TipShowState state = (TipShowState)tipView.getTag();
				if(state == TipShowState.NeedBindPhone){
					Bundle bundle = BundleFactory.bindPhoneBundle(BindPhoneActivity.BindPhoneType.Paimai);
					ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_BindPhoneActivity, bundle);
				}else if(state == TipShowState.NeedPay){
					Bundle bundle = BundleFactory.payOrderIdBundle(orderNo);
					ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaimaiPaymentActivity, bundle);
				}else if(state == TipShowState.Payed){
					ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PayResultActivity, BundleFactory.payOrderIdBundle(orderNo));
				}
			}else if(view == setAlarmView){
				showAlarmWindow();
			}else if(view == enrollButton){
				// A pending phone binding takes priority over any sale action, so the button leads
				// to binding first.
				Object tag = tipView.getTag();
				if(tag !=null && ((TipShowState)tag)== TipShowState.NeedBindPhone){
					Bundle bundle = BundleFactory.bindPhoneBundle(BindPhoneActivity.BindPhoneType.Paimai);
					ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_BindPhoneActivity, bundle);
				}else{
					// paimai.flag is kept current by refreshUI. An unstarted item opens the
					// sign-up popup, an item in progress opens the confirm popup, and any other
					// state does nothing.
					ProductSaleState parseState = ProductSaleState.valueOfStatus(paimai.flag);
					if(parseState == ProductSaleState.Pai_UnStart){
						if(timerStarted && !enrolled){//首次刷新后且未报名才能报名
							showPriceInputWindow();
						}
					}else if(parseState == ProductSaleState.Pai_Ing){
						// Only the confirm title differs by style; the request the popup sends is
						// the same.
						if(PaimaiStyle.valueOfStyle(paimai.style) == PaimaiStyle.DaoPai){
							showPriceAddWindow("您确认出手么?");
						}else{
							showPriceAddWindow("您确认出价么?");
						}
					}
				}
			}else if(view == recordAllView){
				Bundle bundle = BundleFactory.paimaiHistoryBundle(paimai);
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaimaiHistoryActivity, bundle);
			}else if(view == commentButton){
				submitComment(paimai.id,commentEdit.getText().toString());
			}
		}



		private void submitComment(String paimaiId,String comment){
			// Empty text only shows a toast, and no request is sent.
			if(StringUtils.isEmpty(comment)){
				ToastUtil.show("评论内容不能为空");
				return;
			}
			JSONObject params = RequestBuilder.withContent(paimaiId, comment);
			JsonRequest.post(ApiAction.PaimaiCommentAdd, params, new SimpleResponseListener() {
				// Each submission gets its own listener, so this dialog field belongs to one
				// request.
				private Dialog loadingDialog;

				@Override
				public void onStart() {
					loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "评论中,请稍候...");
				}

				@Override
				public void onSuccess(JSONObject response) {
					// The input is cleared only on success, so failed text stays for a retry.
					commentEdit.setText("");
					dismissLoading();
				}

				@Override
				public void onFailure(String desp, JSONObject errorResponse, FailureType apiError) {
					dismissLoading();
					ToastUtil.show(desp);
				}

				private void dismissLoading(){
					// The dialog is not touched once the fragment is detached; a null dialog means
					// onStart never ran.
					if(isAttached()){
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
					}
				}
			});
		}

		private void releaseSlider(){
			if(sliderView!=null){
				sliderView.releaseSliderView();
			}
		}


		/**
		 * The layout choice depends on isDaoPai at the time of the first build only, because later
		 * calls show the cached window.
		 */
		private void showPriceInputWindow(){
			if(priceInputWindow==null){
				View windowRoot = LayoutInflater.from(getActivity()).inflate(R.layout.view_paimai_window_priceinput, null);
				// Tapping the popup's background dismisses it.
				windowRoot.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						priceInputWindow.dismiss();
					}
				});

				TextView okButton = (TextView)windowRoot.findViewById(R.id.priceinput_text_okay);
				final SlideSwitch alarmSwitch = (SlideSwitch)windowRoot.findViewById(R.id.priceinput_alarm_toggle);//提醒
				final EditText priceEdit = (EditText)windowRoot.findViewById(R.id.priceinput_edittext);
				RelativeLayout remindRoot = (RelativeLayout)windowRoot.findViewById(R.id.priceinput_alarm_layout);
				// In DaoPai mode the alarm toggle row is hidden, and the entered price gets a
				// different hint.
				if(isDaoPai){
					remindRoot.setVisibility(View.GONE);
					priceEdit.setHint("降到该价位时,我们会提醒您");
				}else{
					remindRoot.setVisibility(View.VISIBLE);
					priceEdit.setHint(ResourceUtil.getString(R.string.paimaidetail_baoming_hint));
				}


				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						final String priceStr = priceEdit.getText().toString();
						if(StringUtils.isEmpty(priceStr)){
							ToastUtil.show("请输入价格");
							return;
						}
						// Input such as "1.5" or a value beyond the int range is rejected with a
						// prompt.
						final int priceInt;
						try{
							priceInt = Integer.parseInt(priceStr);
						}catch(NumberFormatException e){
							ToastUtil.show("请输入正确的价格");
							return;
						}
						// Rejects zero and negatives, for example "-5" parses to -5 and is refused
						// here.
						if(priceInt<1){
							ToastUtil.show("价格不能小于1元哦");
							return;
						}

						// The input popup closes before the confirm dialog opens, so the two never
						// stack.
						priceInputWindow.dismiss();
						new AlertDialog.Builder(getActivity())
						.setTitle("确认出价")
						.setMessage("确认出价"+priceStr+"元，开拍后可调整!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								// The parsed int is sent, not the raw text. For example, "0012"
								// becomes 12 and is sent as "12", while the dialog message showed
								// "0012". The alarm switch state goes with it.
								JSONObject params = RequestBuilder.withPriceAlert(paimai.id, ""+priceInt, alarmSwitch.getState());
								JsonRequest.post(ApiAction.PaimaiBaomin, params, new SimpleResponseListener() {
									private Dialog loadingDialog;

									@Override
									public void onStart() {
										loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "报名中,请稍候...");
									}

									@Override
									public void onSuccess(JSONObject response) {
										dismissLoading();
										ToastUtil.show("报名成功");
										// The button changes text and stops taking clicks at once.
										// The enrolled flag itself is set by the next refresh,
										// from my_sign.
										enrollButton.setText("已报名");
										enrollButton.setOnClickListener(null);
									}

									@Override
									public void onFailure(String desp, JSONObject errorResponse, FailureType apiError) {
										dismissLoading();
										ToastUtil.show("报名失败"+desp);

									}

									private void dismissLoading(){
										if(isAttached()){
											if (loadingDialog != null) {
												loadingDialog.dismiss();
											}
										}
									}
								});
							}
						}) 
						.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int which) { 
								dialog.dismiss();
							} 
						}) 
						.create().show();
					}
				});

				// Stored only after all listeners are wired, so the window is built only once.
				priceInputWindow = PopupWindowUtils.configPopupWindow(windowRoot);
			}
			priceInputWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}


		/**
		 * The title is written only when the window is first built. Later calls show the cached
		 * window with its first title.
		 */
		private void showPriceAddWindow(String title){
			if(priceAddWindow==null){
				View windowRoot = LayoutInflater.from(getActivity()).inflate(R.layout.view_paimai_window_priceadd, null);
				windowRoot.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissPriceAddWindow();
					}
				});

				TextView titleTV = (TextView)windowRoot.findViewById(R.id.confirm_price_title);
				titleTV.setText(title);

				final View cancelButton = windowRoot.findViewById(R.id.confirm_price_cancel);
				final View okayButton = windowRoot.findViewById(R.id.confirm_price_okay);
				// One listener serves both buttons: either one dismisses, and only okay posts
				// PriceAdd with the item id. Success is silent, and a failure shows the server's
				// text.
				View.OnClickListener priceConfirmListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissPriceAddWindow();
						if(v == okayButton){
							JSONObject params = RequestBuilder.withAidParam(paimai.id);
							JsonRequest.post(ApiAction.PriceAdd, params, new SimpleResponseListener() {
								@Override
								public void onFailure(String desp, JSONObject errorResponse, FailureType apiError) {
									ToastUtil.show(desp);
								}

							});
						}
					}
				};
				cancelButton.setOnClickListener(priceConfirmListener);
				okayButton.setOnClickListener(priceConfirmListener);
				priceAddWindow = PopupWindowUtils.configPopupWindow(windowRoot);
			}

			priceAddWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}

		private void dismissPriceAddWindow(){
			// The null check lets this run before the window has ever been built.
			if(priceAddWindow!=null)priceAddWindow.dismiss();
		}


		//显示提醒设置
		private void showAlarmWindow(){
			// The switches take the alarm flags as they are at the first build. After that they
			// keep their own state through the cached window.
			if(alarmWindow==null){
				View windowRoot = LayoutInflater.from(getActivity()).inflate(R.layout.view_paimai_window_alarm, null);
				windowRoot.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						alarmWindow.dismiss();
					}
				});
				SlideSwitch startAlarmSwitch = (SlideSwitch)windowRoot.findViewById(R.id.toglle_start_alarm);//开拍提醒
				SlideSwitch endAlarmSwitch = (SlideSwitch)windowRoot.findViewById(R.id.toglle_end_alarm);//结束提醒
				SlideSwitch overAlarmSwitch = (SlideSwitch)windowRoot.findViewById(R.id.toglle_over_alarm);//成交提醒

				if(startAlarmOn){
					startAlarmSwitch.setState(true);
				}else{
					startAlarmSwitch.setState(false);
				}
				if(endAlarmOn){
					endAlarmSwitch.setState(true);
				}else{
					endAlarmSwitch.setState(false);
				}
				if(overAlarmOn){
					overAlarmSwitch.setState(true);
				}else{
					overAlarmSwitch.setState(false);
				}
				// Each switch gets its own listener, which uses the switch's id to pick which flag
				// to change.
				startAlarmSwitch.setSlideListener(new AlarmSwitchListener(startAlarmSwitch));
				endAlarmSwitch.setSlideListener(new AlarmSwitchListener(endAlarmSwitch));
				overAlarmSwitch.setSlideListener(new AlarmSwitchListener(overAlarmSwitch));

				alarmWindow = PopupWindowUtils.configPopupWindow(windowRoot);
			}

			alarmWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}


		//更新页面顶部提醒tip
		private void updateTipView(TipShowState topFlag,String tip){
			// None hides the tip. NoClick shows the text with no tag and no click. Any other state
			// is stored as the tag so onClickView can branch on it.
			if(topFlag != TipShowState.None){
				tipView.setVisibility(View.VISIBLE);
				tipView.setText(tip);
				if(topFlag == TipShowState.NoClick){
					tipView.setTag(null);
					tipView.setOnClickListener(null);
				}else{
					tipView.setTag(topFlag);
					tipView.setOnClickListener(clickListener);
				}
			}else{
				tipView.setVisibility(View.GONE);
				tipView.setTag(null);
				tipView.setOnClickListener(null);
			}
		}

		//更新当前最新竞价
		private void updatePriceRecord(String price,String offer){
			priceView.setText("￥"+price);
			recordView.setText("出价记录"+offer);
		}
		//设置抬价、倒拍样式
		private void updatePriceStyle(PaimaiTimerRefreshModel model){
			// DaoPai shows the fallback price from the stored model and a drop step built from the
			// snapshot's delay_time and advance. DijiaPaimai and Normal hide the fallback and show
			// the stored advance. Other styles leave both views as they were.
			PaimaiStyle style = PaimaiStyle.valueOfStyle(model.style);
			if(style == PaimaiStyle.DaoPai){
				fallbackPriceView.setVisibility(View.VISIBLE);
				fallbackPriceView.setText("保底价"+ResourceUtil.getString(R.string.pay_rmb, paimai.fallback));
				addRangeView.setText("每"+model.delay_time+"降" + model.advance + "元");
			}else if(style == PaimaiStyle.DijiaPaimai||style == PaimaiStyle.Normal){
				fallbackPriceView.setVisibility(View.GONE);
				addRangeView.setText("加价幅度" + paimai.advance + "元");
			}
		}


		//更新状态显示
		private void updateStateUI(PaimaiTimerRefreshModel model){
			// Over and LiuPai disable and gray out both buttons and stop the countdown. Unstarted
			// and in-progress re-enable them. Any other state changes nothing here.
			ProductSaleState parseState = ProductSaleState.valueOfStatus(model.state);
			if(parseState == ProductSaleState.Pai_Over||parseState == ProductSaleState.Pai_LiuPai){//结束或流拍
				updatePriceStyle(model);
				setAlarmView.setOnClickListener(null);
				setAlarmView.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_gray);
				setAlarmView.setTextColor(ResourceUtil.getColor(R.color.white));
				// Padding is reset in both branches because changing the background can replace
				// the padding.
				setAlarmView.setPadding(0, DensityUtil.dp2px(5f), 0, 0);
				ViewUtil.setTopDrawable(setAlarmView, R.drawable.png_paimai_alarm_unset);

				enrollButton.setOnClickListener(null);		
				enrollButton.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_gray);
				enrollButton.setTextColor(ResourceUtil.getColor(R.color.white));
				if(parseState == ProductSaleState.Pai_Over){
					enrollButton.setText("已结束");
				}else{
					enrollButton.setText("流拍");
				}

				stateView.setText("结束");
				// The callback is detached so later ticks cannot overwrite the final state text.
				removeTimerCallback();
			}else if(parseState == ProductSaleState.Pai_UnStart||parseState == ProductSaleState.Pai_Ing){	//未开排或拍卖中
				setAlarmView.setOnClickListener(clickListener);
				setAlarmView.setBackgroundResource(R.drawable.xml_layerlist_bg_paimai_alarm);
				setAlarmView.setTextColor(ResourceUtil.getColor(R.color.color_333333));
				setAlarmView.setPadding(0, DensityUtil.dp2px(5f), 0, 0);
				ViewUtil.setTopDrawable(setAlarmView, R.drawable.png_paimai_alarm_seted);

				enrollButton.setBackgroundResource(R.drawable.xml_layerlist_bg_paimai_baomin);
				enrollButton.setTextColor(ResourceUtil.getColor(R.color.white));
				if(parseState == ProductSaleState.Pai_UnStart){//未开排
					PaimaiStyle style = PaimaiStyle.valueOfStyle(model.style);
					if(style == PaimaiStyle.DaoPai){
						// isDaoPai is only set to true here, and the in-progress branch resets it,
						// so the sign-up popup's layout follows the latest unstarted style.
						isDaoPai = true;
					}
					updatePriceStyle(model);
					stateView.setText("开始");
					// A non-empty my_sign means the user has already signed up. This is the only
					// place enrolled becomes true.
					if(StringUtils.isNotEmpty(model.my_sign)){
						enrolled = true;
						enrollButton.setText("已报名");
						enrollButton.setOnClickListener(null);
					}else{
						enrolled = false;
						enrollButton.setText("报名");
						enrollButton.setOnClickListener(clickListener);
					}
				}else if(parseState == ProductSaleState.Pai_Ing){
					isDaoPai = false;
					updatePriceStyle(model);
					stateView.setText("结束");
					// The click listener is attached again on each in-progress refresh, which
					// undoes the removal made after sign-up.
					enrollButton.setOnClickListener(clickListener);

					PaimaiStyle style = PaimaiStyle.valueOfStyle(model.style);
					if(style == PaimaiStyle.DaoPai){
						enrollButton.setText("出手");
					}else if(style == PaimaiStyle.DijiaPaimai||style == PaimaiStyle.Normal){
						enrollButton.setText("加价");
					}

					// The first in-progress refresh records the end time and counts from
					// start_time to end_time. On a first refresh, refreshUI then starts a second
					// countdown from server_time, and that later call is the one made last.
					if(StringUtils.isEmpty(lastEndTime)){
						lastEndTime = model.end_time;
						startCountdown(model.start_time, model.end_time, false);
					}else{
						// A changed end time means the sale was extended. The countdown restarts
						// from the span between the old and new end times plus the manager's
						// elapsed millis for this callback.
						if(!lastEndTime.equalsIgnoreCase(model.end_time)){//计时重置
							ToastUtil.show("已达出价上限,开始延时:"+model.delay_time);
							startCountdown(lastEndTime, model.end_time,true);
							// Updated only after startCountdown, because the old end time is still
							// needed to measure the extension.
							lastEndTime = model.end_time;
						}
					}

				}
			}
		}

		//更新出价记录元素
		private void updateOfferList(ArrayList<OfferMode> offerList){
			// Fills the fixed rows already in the layout, not one row per offer. For example, with
			// 3 rows and 1 offer, row 0 shows the offer and rows 1 and 2 show the placeholder.
			// Offers beyond the row count are not shown.
			int count = recordRootLayout.getChildCount();
			for(int i = 0;i<count;i++){
				View child = recordRootLayout.getChildAt(i);
				TextView flagTV = (TextView)child.findViewById(R.id.pmdetail_flag);
				TextView nickTV = (TextView)child.findViewById(R.id.pmdetail_nick);
				TextView priceTV = (TextView)child.findViewById(R.id.pmdetail_price);
				if(offerList.size()>i){
					OfferMode offer = offerList.get(i);
					nickTV.setText(offer.name);
					flagTV.setText(offer.desp);

					// A price equal to this marker string is shown without the currency suffix.
					if("保密".equals(offer.price)){
						priceTV.setText("￥保密");
					}else{
						priceTV.setText("￥"+offer.price+"元");
					}
				}else{
					nickTV.setText("");
					flagTV.setText("");
					priceTV.setText("暂无");
				}
			}
		}

		//更新报名元素
		private void updateSignList(ArrayList<UserInfoModel> signList,String sign){
			// The avatars are redrawn only when none are shown yet or the count has changed. For
			// example, 5 shown and 5 arriving redraws nothing, while 6 arriving redraws all of
			// them. An empty list keeps the old avatars.
			enrollCountView.setText("报名人数"+sign);
			if(!signList.isEmpty()){
				if(signUsersLayout.getChildCount()>0){
					if(signUsersLayout.getChildCount()!=signList.size()){
						drawSignList(signList);
					}
				}else{
					drawSignList(signList);
				}
			}
		}

		//绘制报名列表
		private void drawSignList(ArrayList<UserInfoModel> signList){
			LogUtil.d("drawSignList signListSize="+signList.size());
			//绘制

			signUsersLayout.removeAllViews();
			LinearLayout.LayoutParams params;
			int size = DensityUtil.dp2px(48f);
			int left = DensityUtil.dp2px(5f);

			for(UserInfoModel user:signList){
				CircleImageView view = new CircleImageView(getActivity());
				view.setTag(user);
				view.setOnClickListener(avatarClickListener);

				params = new LinearLayout.LayoutParams(size,size);
				params.leftMargin = left;
				view.setLayoutParams(params);
				ImageLoader.display(user.headPic, view, R.drawable.gray);
				signUsersLayout.addView(view);
			}
		}

		/**
		 * Maps its switch's id to one flag, then posts all three flags so the server always
		 * receives the full set.
		 */
		private class AlarmSwitchListener implements AlarmSwitchCallback{

			private SlideSwitch slideSwitch;
			public AlarmSwitchListener(SlideSwitch slideswitch) {
				slideSwitch = slideswitch;
			}

			@Override
			public void onSwitchOn() {
				if(slideSwitch.getId() == R.id.toglle_start_alarm){
					startAlarmOn = true;
				}else if(slideSwitch.getId() == R.id.toglle_end_alarm){
					endAlarmOn = true;
				}else if(slideSwitch.getId() == R.id.toglle_over_alarm){
					overAlarmOn = true;
				}
				postAlarmSet();
			}

			@Override
			public void onSwitchOff() {
				if(slideSwitch.getId() == R.id.toglle_start_alarm){
					startAlarmOn = false;
				}else if(slideSwitch.getId() == R.id.toglle_end_alarm){
					endAlarmOn = false;
				}else if(slideSwitch.getId() == R.id.toglle_over_alarm){
					overAlarmOn = false;
				}
				postAlarmSet();
			}



			private void postAlarmSet(){
				JSONObject params = RequestBuilder.withPeriodFlags(paimai.id, startAlarmOn, endAlarmOn, overAlarmOn);
				// Sent without a listener, so neither the result nor a failure updates the page.
				JsonRequest.post(ApiAction.PaimaiAlarmSet, params);
			}
		}

		/**
		 * A single instance is kept because CountdownManager matches callbacks by object for
		 * elapsed time and removal. Both methods skip view updates once the fragment is detached.
		 */
		private CountdownCallback timerCallback = new CountdownCallback() {

			@Override
			public void onTick(long hour, long minute, long second) {
				LogUtil.d("TimerRefreshCallback delaying hour="+hour+",min="+minute+",second="+second);
				if(!isAttached())return;
				hourView.setText(hour+"");
				minuteView.setText(minute+"");
				secondView.setText(second+"");
			}

			@Override
			public void onStop() {
				LogUtil.d("TimerRefreshCallback stoped");
				if(!isAttached())return;
				hourView.setText("0");
				minuteView.setText("0");
				secondView.setText("0");
				stateView.setText("结束");
			}
		};

		private void refreshUI(PaimaiTimerRefreshModel timerModel){
			LogUtil.d("autoRefreshUI model="+timerModel.toString());

			// Copying the snapshot into paimai keeps the click handlers in step with the server,
			// since they read flag, and lets the next startAutoRefresh use the latest sortId.
			orderNo = timerModel.order_no;
			paimai.cur_price = timerModel.price;
			paimai.offer = timerModel.offer;
			paimai.flag = timerModel.state;
			paimai.start_time = timerModel.start_time;
			paimai.end_time = timerModel.end_time;
			paimai.sortId = timerModel.sortId;

			updateTipView(TipShowState.valueOfState(timerModel.topflag), timerModel.tip);
			updatePriceRecord(timerModel.price, timerModel.offer);

			//弹幕
			DanmuWineManager.getInstance().addUsers(timerModel.cmt2);
			// Runs before the first-refresh block below, so on a first in-progress refresh
			// lastEndTime is already set.
			updateStateUI(timerModel);
			updateOfferList(timerModel.offerList);
			updateSignList(timerModel.signList, timerModel.sign);

			//初次出现开始结束时间
			if(!timerStarted){
				timerStarted = true;

				String systemTime = timerModel.server_time;//服务器时间
				ProductSaleState cutState = ProductSaleState.valueOfStatus(timerModel.state);
				if(cutState == ProductSaleState.Pai_Ing||cutState == ProductSaleState.Pai_UnStart){
					//启动Timer
					String endTime = cutState == ProductSaleState.Pai_Ing?timerModel.end_time:timerModel.start_time;
					startCountdown(systemTime,endTime,false);
				}
			}
		}



		/**
		 * page life
		 */
		@Override
		public void onResume() {
			super.onResume();
			// Polling and the comment stream run only while the page is resumed; onPause stops
			// both.
			DanmuWineManager.getInstance().resume();
			startAutoRefresh();
		}

		@Override
		public void onPause() {
			super.onPause();
			DanmuWineManager.getInstance().pause();
			stopAutoRefresh();
		}

		@Override
		public void onDestroyView() {
			// Stops the comment stream, drops the countdown callback and releases the slider
			// before the base class tears down the views.
			DanmuWineManager.getInstance().stop();
			removeTimerCallback();
			releaseSlider();
			super.onDestroyView();
		}

		/*
		 * 自动刷新
		 */
		private void startAutoRefresh(){
			LogUtil.d("HttpResponseListenerImpl startAutoRefreshTask...");
			// Passes the current id and sortId, so a resume after refreshes continues from the
			// sortId the latest refresh stored.
			AutoRefreshManager.getInstance().start(paimai.id, paimai.sortId, getActivity(), new AutoRefreshCallback(){

				@Override
				public void onRefresh(PaimaiTimerRefreshModel timerModel) {
					// Snapshots that arrive after the page has left are dropped before any view is
					// touched.
					if(!isAttached())return;//已经退出页面
					super.onRefresh(timerModel);
					refreshUI(timerModel);
				}
			});
		}

		private void stopAutoRefresh(){
			AutoRefreshManager.getInstance().stop();
		}

		/**
		 * Timer
		 */
		private void startCountdown(String startTime,String endTime,boolean countDelay) {
			LogUtil.d("startTimerTime="+startTime+",startTimerTime="+startTime);
			// With countDelay false the countdown is simply the span between the two times. With
			// true it is that span plus the elapsed millis the manager reports for timerCallback.
			long startMills = TimeUtil.getMillisBetween(startTime, endTime);
			if(countDelay){
				long elapsedMills = CountdownManager.getInstance().getElapsedMillis(timerCallback);
				startMills += elapsedMills;
			}
			
			CountdownManager.getInstance().startTimer(startMills,timerCallback);
		}

		private void removeTimerCallback(){
			CountdownManager.getInstance().removeCallback(timerCallback);
		}
	}
}
