/*
 * Shows the detail page for one round of a quantity-based draw, fed by a Duo9Model passed in the
 * launching intent. The activity only sets a title and hosts DetailFragment, which does all the
 * work. handleIntent stores the model and the current user first, and initViews then binds it to
 * the slider, barrage, progress, winner and bottom panels. After that, three kinds of input keep
 * the screen current: network callbacks, a polling CountdownTimer, and broadcasts for countdown
 * ticks and payment success. The counter picks a quantity in steps of model.advance, capped at
 * model.need. That quantity is either submitted as an order that leads to payment, or added to the
 * cart, whose badge is refreshed afterwards.
 */
package com.altanex.altanex.controlls.tabwine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.controlls.ActionBarActivity;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.tabmine.LogDuo9Activity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.CountdownTimer;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.manager.DanmuWineManager;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.Pai9ActionBar;
import com.altanex.altanex.view.PullImageScrollView;
import com.altanex.altanex.view.animation.AnimationHelper;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.tabwine.Duo9DetailExtrasView;
import com.altanex.altanex.view.tabwine.MathCounterView;
import com.altanex.altanex.view.winedetail.ShareWindowView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夺9详情
 */
public class Duo9DetailActivity extends BaseActionBarActivity {

    /**
     * The activity contributes only the action bar title and a fresh DetailFragment as its
     * content; every view and request on this page belongs to the fragment.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("夺酒详情页");
        setContentFragment(new DetailFragment());
    }
    
    /**
     * Static nested fragment that owns the page state. Its callbacks read the model field, so that
     * field must be set by handleIntent before initViews runs.
     */
    public static class DetailFragment extends BaseFragment {

        /**
         * Taken from UserManager in handleIntent and sent with the model id by loadJoinedNumbers,
         * so the server returns only this user's numbers for the round.
         */
        private String userId;
        private String userType;
        /**
         * Launch model from the intent extra "duobao.model". Polling results are bound to views
         * but never written back here, so id, advance, need, type and rule always come from the
         * launch value.
         */
        private Duo9Model model;

        private ImageSliderView sliderView;
        private RecyclerView barrageView;
        private TextView titleText;

        private LinearLayout wksRoot;
        private LinearLayout wksView1;
        private TextView wksView2;
        private TextView peopleAllText;
        private TextView peopleNeedText;
        private ProgressBar progressBar;
        private TextView issueText;
        private TextView ruleText;

        private TextView wksText;

        // 一开奖状态的控件
        private LinearLayout winnerRoot;
        private View winnerWithInfo;
        private View winnerWithoutInfo;
        private CircleImageView winnerIcon;
        private TextView winnerNickText;
        private TextView winnerAddressText;
        private TextView winnerNumberText;
        private TextView winnerJoinText;
        private TextView luckyNumberText;
        private TextView calcText;

        private LinearLayout duobaohaoRoot;
        private TextView joinCountText;
        private TextView allCountText;
        private LinearLayout countLayout;
        private Duo9DetailExtrasView extrasPanel;

        // 下一期入口的底部
        private View bottomLayoutView1;
        // 正在夺宝状态的底部
        private View bottomLayoutView2;

        private Button startButton;
        private Button addToCartButton;

        private MathCounterView counterView;

        private ImageButton shareButton;
        private ImageButton cartButton;
        /**
         * Badge attached to cartButton; it starts at "0" and is only changed when the cart-count
         * request returns a non-empty count.
         */
        private BadgeView cartBadge;
        /**
         * Reassigned on every showShareWindow call; the share callbacks dismiss whichever popup
         * was created last.
         */
        private PopupWindow sharePopup;

        private RelativeLayout jiexiaoRoot;
        private TextView jiexiaoIssueText;
        private TextView jiexiaoTimeText;
        private TextView jiexiaoCalcText;

        /**
         * Polling timer created by startRefreshTimer and cleared by stopRefreshTimer; null means
         * nothing is polling.
         */
        private CountdownTimer refreshTimer;
        private PullImageScrollView scrollView;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_duo9_detail;
        }

        /**
         * Builds the action bar's right menu. It depends on model being set, because the share
         * button is added only when model.shareLink is non-empty.
         */
        private void initRightMenu() {
            LinearLayout rightMenuViewGroup = ((ActionBarActivity) getActivity()).getPai9ActionBar()
                    .getRightMenuViewGroup();

            shareButton = (ImageButton) LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_common_actionbar_button, rightMenuViewGroup, false);
            shareButton.setImageResource(R.drawable.png_common_actionbar_share);

            cartButton = (ImageButton) LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_common_actionbar_button, rightMenuViewGroup, false);
            cartButton.setImageResource(R.drawable.png_common_actionbar_cart_duobao);

            // Clears any buttons already in the shared right menu group, so the cart button comes
            // first and the share button, if any, comes after it.
            rightMenuViewGroup.removeAllViews();
            rightMenuViewGroup.addView(cartButton);

            // BadgeView is bound to cartButton after that button has been added to its parent, and
            // then the real count is fetched.
            cartBadge = new BadgeView(getActivity(), cartButton);
            cartBadge.setText("0");
            loadCartCount(true);

            // Cart taps go through LoginCheckOnClickListener, and the action itself lives in
            // onClickExecute. It opens the user's record list on its record tab.
            cartButton.setOnClickListener(new LoginCheckOnClickListener(getActivity()) {

                @Override
                public void onClickExecute(View v) {
                    // 只需跳转到我的夺酒界面
                    Bundle bundle = BundleFactory.myRecordBundle(LogDuo9Activity.TabType.TabRecord);
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyDuobaoActivity, bundle);
                }
            });

            if (!StringUtils.isEmpty(model.shareLink)) {
                rightMenuViewGroup.addView(shareButton);
                shareButton.setOnClickListener(new LoginCheckOnClickListener(getActivity()) {

                    @Override
                    public void onClickExecute(View v) {
                        showShareWindow();
                    }
                });
            }
        }
        
        /**
         * Posts the cart-count request and, on success, shows the returned count on the badge.
         * initRightMenu passes true and only updates the badge. addToCart passes false, which also
         * plays the icon-move animation from duobaodetail_animimg toward cartButton.
         */
        private void loadCartCount(final boolean animate) {
            JsonRequest.post(ApiAction.DuoBaoCartCount, new SimpleResponseListener() {
                
                @Override
                public void onSuccess(JSONObject response) {
                    String count = JsonUtils.getString("count", response);
                    if(StringUtils.isNotEmpty(count)) {
                        cartBadge.setText(count);
                        cartBadge.show();
                    }
                    if(!animate) {
                        ImageView iconImage = (ImageView) rootView.findViewById(R.id.duobaodetail_animimg);
                        AnimationHelper.iconMoveWithAnim(getActivity(), iconImage, cartButton);
                    }
                }
            });
        }

        /**
         * Creates a new share popup under the action bar each time. Choosing a target dismisses
         * the popup, then shares the model title and shareLink with a fixed image and the model id
         * as a string.
         */
        private void showShareWindow() {
            ShareWindowView.SimpleShareViewCallbackListener shareListener = new ShareWindowView.SimpleShareViewCallbackListener() {

                @Override
                public void onCancel() {
                    super.onCancel();
                    sharePopup.dismiss();
                }

                @Override
                public void onShare(ShareWindowView.ShareType type) {
                    super.onShare(type);
                    sharePopup.dismiss();
                    ShareManager.getInstance().shareWeb(type, model.title, 
                            model.shareLink, 
                            "https://www.cellar.example/pub/images/useravator.jpg", "" + model.id,
                            ReportType.ReportTemaiDetail);
                }
            };

            sharePopup = ShareManager.getInstance().createSharePopupWindow(getActivity(), shareListener);
            Pai9ActionBar actionbar = ((ActionBarActivity) getActivity()).getPai9ActionBar();
            sharePopup.showAsDropDown(actionbar);
        }

        /**
         * Runs once the root view exists. It finds and wires every view, then calls the bind and
         * state methods in a fixed order, and finally starts the async loads and the polling
         * timer.
         */
        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            // 初始化actionbar
            initRightMenu();

            // 轮播图
            sliderView = (ImageSliderView) rootView.findViewById(R.id.sliderview);
            sliderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same model.pics list feeds the gallery on tap and on pull-up, and the current
            // slider position picks the start image.
            sliderView.setDataSource(model.pics);
            sliderView
                    .setOnImageSliderItemClickListener(new ImageSliderView.OnSliderItemClickListener() {

                        @Override
                        public void onSliderItemClick(int position) {
                            Bundle bundle = BundleFactory.galleryBundle(
                                    PhotoEntryFactory.fromSliderPics(model.pics), position, false);
                            ActivityNavigator.startActivityClass(getActivity(),
                                    ActivityAction.Action_ImageGalleryActivity, bundle);
                        }
                    });
            // 上拉查看大图
            scrollView = ((PullImageScrollView)rootView.findViewById(R.id.scrollview));
            scrollView.setPullImageListener(new PullImageScrollView.PullImageListener() {
                
                @Override
                public void onPullUp() {
                    Bundle bundle = BundleFactory.galleryBundle(
                            PhotoEntryFactory.fromSliderPics(model.pics), sliderView.getCurrentImageSliderItemPosition(), false);
                    ActivityNavigator.startActivityClass(getActivity(),
                            ActivityAction.Action_ImageGalleryActivity, bundle);
                }
            });

            // 弹幕
            int sliderHeight = sliderView.getImageSliderHeight();
            barrageView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
            RelativeLayout.LayoutParams dmLP = (RelativeLayout.LayoutParams) barrageView
                    .getLayoutParams();
            LogUtil.debug("sliderHeight=" + sliderHeight + ",dmLP=" + dmLP);
            if (dmLP != null) {
                dmLP.height = sliderHeight / 2;
                dmLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                barrageView.setLayoutParams(dmLP);
            }
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            // Stacking from the end keeps the newest barrage rows at the bottom, next to where
            // ScaleInLeftAnimator brings new items in.
            manager.setStackFromEnd(true);
            barrageView.setLayoutManager(manager);
            barrageView.setItemAnimator(new ScaleInLeftAnimator());
            DanmuWineManager.RecyclerViewWineAnimAdapter adapter = new DanmuWineManager.RecyclerViewWineAnimAdapter(getActivity(),
                    new ArrayList<>());
            barrageView.setAdapter(adapter);

            // DanmuWineManager is a shared instance. It is attached to this RecyclerView, loaded
            // with model.barrages and resumed here, and onDestroy stops it.
            DanmuWineManager.getInstance().attach(barrageView);
            DanmuWineManager.getInstance().addUsers(model.barrages);
            DanmuWineManager.getInstance().resume();

            // 标题
            titleText = (TextView) rootView.findViewById(R.id.dbdetail_title);
            titleText.setText(model.title);

            // 未开始
            wksRoot = (LinearLayout) rootView.findViewById(R.id.dbdetail_wks_root);
            wksView1 = (LinearLayout) rootView.findViewById(R.id.dbdetail_wks_view1);
            wksView2 = (TextView) rootView.findViewById(R.id.dbdetail_wks_view2);
            peopleAllText = (TextView) rootView.findViewById(R.id.dbdetail_wks_peopleall);
            peopleNeedText = (TextView) rootView.findViewById(R.id.dbdetail_wks_peopleneed);
            progressBar = (ProgressBar) rootView.findViewById(R.id.dbdetail_wks_progress);
            issueText = (TextView) rootView.findViewById(R.id.dbdetail_wks_qishu);
            ruleText = (TextView) rootView.findViewById(R.id.dbdetail_wks_rule);
            // The rule link opens a web view whose content is model.rule.
            ruleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle b = BundleFactory.webViewBundle("夺酒规则", model.rule);
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, b);
                }
            });

            wksText = (TextView) rootView.findViewById(R.id.dbdetail_wks_text);
            // 已开奖
            winnerRoot = (LinearLayout) rootView.findViewById(R.id.dbdetail_ykj_root);
            winnerWithInfo = rootView.findViewById(R.id.dbdetail_ykj_userwithinfo);
            winnerWithoutInfo = rootView.findViewById(R.id.dbdetail_ykj_userwithoutinfo);
            winnerIcon = (CircleImageView) rootView.findViewById(R.id.dbdetail_ykj_icon);
            winnerNickText = (TextView) rootView.findViewById(R.id.dbdetail_ykj_nick);
            winnerAddressText = (TextView) rootView.findViewById(R.id.dbdetail_ykj_address);
            winnerNumberText = (TextView) rootView.findViewById(R.id.dbdetail_ykj_number);
            winnerJoinText = (TextView) rootView.findViewById(R.id.dbdetail_ykj_joinnumber);
            luckyNumberText = (TextView) rootView.findViewById(R.id.dbdetail_ykj_luckynumber);
            calcText = (TextView) rootView.findViewById(R.id.dbdetail_ykj_calc);

            duobaohaoRoot = (LinearLayout) rootView.findViewById(R.id.dbdetail_duobaohao_root);
            joinCountText = (TextView) rootView.findViewById(R.id.dbdetail_duobaohao_joincount);
            allCountText = (TextView) rootView.findViewById(R.id.dbdetail_duobaohao_allcount);
            // The "all numbers" link starts hidden, and loadJoinedNumbers shows it only once more
            // than four numbers come back.
            allCountText.setVisibility(View.GONE);
            countLayout = (LinearLayout) rootView.findViewById(R.id.dbdetail_duobaohao_countlayout);

            extrasPanel = (Duo9DetailExtrasView)rootView.findViewById(R.id.duobaodetail_panel);
            
            bottomLayoutView2 = rootView.findViewById(R.id.duobaodetail_bottom_layout_root_view2);
            bottomLayoutView1 = rootView.findViewById(R.id.duobaodetail_bottom_layout_root_view1);
            startButton = (Button) rootView.findViewById(R.id.dbdetail_shopping_start);
            addToCartButton = (Button) rootView.findViewById(R.id.tmdetail_shopping_add);
            // Both bottom buttons share the base fragment's clickListener, which passes taps to
            // onClickView, where they are told apart by identity.
            startButton.setOnClickListener(clickListener);
            addToCartButton.setOnClickListener(clickListener);

            // 揭晓
            jiexiaoRoot = (RelativeLayout) rootView.findViewById(R.id.dbdetail_jiexiao_root);
            jiexiaoIssueText = (TextView) rootView.findViewById(R.id.dbdetail_jiexiao_qishu);
            jiexiaoTimeText = (TextView) rootView.findViewById(R.id.dbdetail_jiexiao_time);
            jiexiaoCalcText = (TextView) rootView.findViewById(R.id.dbdetail_jiexiao_calc);
            // One listener serves both calculation links, in the reveal panel and in the winner
            // panel, and opens the calculation screen with the launch model.
            View.OnClickListener l = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = BundleFactory.duobaoBundle(model);
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_DuobaoCalcActivity, bundle);
                }
            };
            jiexiaoCalcText.setOnClickListener(l);
            calcText.setOnClickListener(l);

            // 处理减去
            counterView = (MathCounterView) rootView.findViewById(R.id.counterView);
            // The counter starts at one step, model.advance. Every change moves it by exactly that
            // step, so its value is always a multiple of advance.
            counterView.setEditNumber(model.advance);
            counterView.setCounterViewClickCallback(new MathCounterView.CounterViewClickCallback() {

                @Override
                public void onDel() {
                    int number = counterView.getEditNumber();
                    if (number > model.advance) {
                        number = number - model.advance;
                        counterView.setEditNumber(number);
                    } else {
                        ToastUtil.show("已到最小幅度");
                    }
                }

                @Override
                public void onAdd() {
                    int number = counterView.getEditNumber();
                    if ((number + model.advance) <= model.need) {
                        number = number + model.advance;
                        counterView.setEditNumber(number);
                    } else {
                        ToastUtil.show("已到最大幅度");
                    }
                }

                @Override
                public void onDelayingDel() {
                    int number = counterView.getEditNumber();
                    if (number > model.advance) {
                        number = number - model.advance;
                        counterView.setEditNumber(number);
                    }
                }

                @Override
                public void onDelayingAdd() {
                    // 长按时，超过最大值不填充
                    int number = counterView.getEditNumber();
                    if ((number + model.advance) <= model.need) {
                        number = number + model.advance;
                        counterView.setEditNumber(number);
                    }
                }
            });

            // Order matters here. hideAllViews runs after the binds, and updateStateViews only
            // shows what the current state needs. setupNextPhaseButton has to come after
            // hideAllViews, or its bottomLayoutView1 would be hidden again. The two network calls
            // finish later and change visibility on their own.
            bindPanelData();
            bindProgress(model);
            bindWinner(model);
            hideAllViews();
            updateStateViews(model);
            setupNextPhaseButton();
            loadJoinedNumbers();
            startRefreshTimer();
        }
        
        private void bindPanelData() {
            extrasPanel.bindDataToPanel(model);
        }

        /**
         * The bar shows sold shares: with total 100 and need 30 it is at 70 of 100. The issue
         * number goes into the text next to it.
         */
        private void bindProgress(Duo9Model model) {
            peopleAllText.setText(ResourceUtil.getString(R.string.dbdetail_wks_peopleall, model.total));
            peopleNeedText.setText(ResourceUtil.getString(R.string.dbdetail_wks_peopleneed, model.need));
            progressBar.setMax(model.total);
            progressBar.setProgress(model.total - model.need);
            issueText.setText(ResourceUtil.getString(R.string.dbdetail_wks_qishu, model.issue_number));
        }

        /**
         * 绑定中奖人信息
         * @param model
         */
        private void bindWinner(Duo9Model model) {

            jiexiaoIssueText.setText(ResourceUtil.getString(R.string.dbdetail_jiexiao_qishu, model.issue_number));

            ImageLoader.load(model.win_user.headPic, winnerIcon, R.drawable.png_common_usericon);

            winnerNickText.setText(ResourceUtil.getString(R.string.dbdetail_ykj_nick, model.win_user.nickname));
            // The three addr_ fields are joined as they are, with no separator between them.
            winnerAddressText.setText(model.win_user.addr_p + model.win_user.addr_c
                    + model.win_user.addr_d);
            winnerNumberText
                    .setText(ResourceUtil.getString(R.string.dbdetail_ykj_number, model.issue_number));
            winnerJoinText.setText(ResourceUtil.getString(R.string.dbdetail_ykj_joinnumber,
                    model.win_user.num));
            luckyNumberText.setText(ResourceUtil
                    .getString(R.string.dbdetail_ykj_luckynumber, model.win_number));
            if (!StringUtils.isEmpty(model.win_user.userId)) {
                winnerWithInfo.setVisibility(View.VISIBLE);
                winnerWithoutInfo.setVisibility(View.GONE);
            } else {
                winnerWithInfo.setVisibility(View.GONE);
                winnerWithoutInfo.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Resets every state-dependent panel and both bottom bars to GONE, so updateStateViews
         * starts from a blank layout during initViews.
         */
        private void hideAllViews() {
            wksText.setVisibility(View.GONE);
            duobaohaoRoot.setVisibility(View.GONE);
            jiexiaoRoot.setVisibility(View.GONE);
            wksRoot.setVisibility(View.GONE);
            winnerRoot.setVisibility(View.GONE);
            bottomLayoutView1.setVisibility(View.GONE);
            bottomLayoutView2.setVisibility(View.GONE);
        }

        /**
         * 更新控件
         * 
         * @param model
         */
        private void updateStateViews(Duo9Model model) {

            Duo9Model.Duo9State state = Duo9Model.Duo9State.valueOf(model.rate);
            if (state == Duo9Model.Duo9State.WaitKaiJiang) {
                wksRoot.setVisibility(View.GONE);
                bottomLayoutView2.setVisibility(View.GONE);
                jiexiaoRoot.setVisibility(View.VISIBLE);
            } else if (state == Duo9Model.Duo9State.DuobaoPlaying) {
                wksRoot.setVisibility(View.VISIBLE);
                // While playing, a WillOpen type shows wksView2, whose countdown text comes from
                // the broadcast receiver; any other type shows wksView1.
                if (Duo9Model.Dou9Type.valueOfType(model.type) == Duo9Model.Dou9Type.WillOpen) {
                    wksView1.setVisibility(View.GONE);
                    wksView2.setVisibility(View.VISIBLE);
                } else {
                    wksView1.setVisibility(View.VISIBLE);
                    wksView2.setVisibility(View.GONE);
                }
                bottomLayoutView2.setVisibility(View.VISIBLE);
            } else if (state == Duo9Model.Duo9State.YiKaiJiang) {
                winnerRoot.setVisibility(View.VISIBLE);
                jiexiaoRoot.setVisibility(View.GONE);
                wksRoot.setVisibility(View.GONE);
                bottomLayoutView2.setVisibility(View.GONE);
            }

        }

        /**
         * 下一期信息
         */
        private void setupNextPhaseButton() {
            if (!StringUtils.isEmpty(model.next_phase)) {
                bottomLayoutView1.setVisibility(View.VISIBLE);
                View goView = bottomLayoutView1
                        .findViewById(R.id.duobaodetail_qianwang);
                goView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JSONObject object = RequestBuilder.withBid(model.next_phase);
                        JsonRequest.post(ApiAction.DuoBaoDetail, object, new SimpleResponseListener() {
                            
                            private Dialog loadingDialog;
                            
                            @Override
                            public void onSuccess(JSONObject response) {
                                dismissLoadingDialog();
                                Duo9Model duo9Model = JsonModelParser.parseObject("item", response, Duo9Model.class);
                                // An id of 0 in the parsed "item" is treated as no usable round,
                                // so nothing is opened, although the loading dialog is still
                                // dismissed.
                                if (duo9Model.id != 0) {
                                    Bundle bundle = BundleFactory.duobaoBundle(duo9Model);
                                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_Duo9DetailActivity, bundle);
                                }
                            }

                            @Override
                            public void onStart() {
                                loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "下一期信息加载中,请稍候...");
                            }
                            
                            @Override
                            public void onFailure(String errorMsg, JSONObject response, FailureType error) {
                                dismissLoadingDialog();
                            }
                            
                            // Dismisses only while the activity is alive, then nulls the field so
                            // that a second call does nothing.
                            private void dismissLoadingDialog() {
                                if(isActivityAlive() && loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            }
                        });
                    }
                });
            }
        }

        /**
         * Fetches this user's joined numbers for the round. It is called at startup and again
         * after a payment-success broadcast, and each call rebinds the count text, the overflow
         * link and the number slots.
         */
        private void loadJoinedNumbers() {
            JSONObject param = RequestBuilder.withBidUser(userId, userType, "" + model.id);
            JsonRequest.post(ApiAction.GetDuobaoIds, param, new SimpleResponseListener() {

                @Override
                public void onSuccess(JSONObject response) {
                    final List<Integer> nums = JsonModelParser.parseList("nums", response,
                            Integer.class);
                    LogUtil.debug("httpCheckDuobaoNumIds nums=" + nums.size());

                    joinCountText.setText(ResourceUtil.getString(R.string.dbdetail_duobaohao_joincount, nums.size()));
                    // The overflow link appears for more than four numbers and opens a dialog with
                    // the full list. The threshold 4 is fixed and does not depend on countLayout's
                    // child count.
                    if (nums.size() > 4) {
                        allCountText.setVisibility(View.VISIBLE);
                        allCountText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogUtils.showDuobaoNumbersDialog(getActivity(), nums);
                            }
                        });

                    } else {
                        allCountText.setVisibility(View.GONE);
                    }

                    if (!nums.isEmpty()) {
                        wksText.setVisibility(View.GONE);
                        duobaohaoRoot.setVisibility(View.VISIBLE);

                        // Each child of countLayout is a TextView slot. With two numbers and four
                        // slots, slots 0 and 1 show the numbers and slots 2 and 3 become
                        // INVISIBLE, so they keep their space.
                        int count = countLayout.getChildCount();
                        for (int i = 0; i < count; i++) {
                            TextView numberText = (TextView) countLayout.getChildAt(i);
                            if (i < nums.size()) {
                                numberText.setVisibility(View.VISIBLE);
                                numberText.setText("" + nums.get(i));
                            } else {
                                numberText.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // An empty list brings back wksText in place of the numbers panel.
                        wksText.setVisibility(View.VISIBLE);
                        duobaohaoRoot.setVisibility(View.GONE);
                    }

                }
            });
        }

        /**
         * 启动定时刷新
         */
        public void startRefreshTimer() {
            JSONObject params = RequestBuilder.withBid("" + model.id);
            ApiAction action = ApiAction.DuobaoTimerRefresh;
            SimpleResponseListener callback = new SimpleResponseListener() {

                @Override
                public void onSuccess(JSONObject response) {
                    // Replies can arrive after the fragment is detached. getContext() is then
                    // null, and the reply is dropped before any view is touched.
                    if (getContext() == null) {
                        return;
                    }
                    final Duo9Model duo9Model = JsonModelParser.parseObject("data", response, Duo9Model.class);
                    LogUtil.debug("duo9Model=" + duo9Model.toString());
                    // When the launch model's type is "2", the polled model is forced to "2" as
                    // well, so the WillOpen check in updateStateViews keeps following the launch
                    // type.
                    if (model.type.equals("2")) {
                        duo9Model.type = "2";
                    }
                    // updateStateViews only turns views on and never calls hideAllViews first. So
                    // a panel shown for an earlier state stays visible unless this state's branch
                    // hides it explicitly. WaitKaiJiang and YiKaiJiang hide wksRoot and
                    // bottomLayoutView2, and YiKaiJiang also hides jiexiaoRoot.
                    updateStateViews(duo9Model);

                    Duo9Model.Duo9State state = Duo9Model.Duo9State.valueOf(duo9Model.rate);
                    if (state == Duo9Model.Duo9State.YiKaiJiang) {
                        // Once the poll reports the draw is done, the winner panel is rebound from
                        // the polled model, because the launch model may have had no winner yet.
                        bindWinner(duo9Model);
                    } else if (state == Duo9Model.Duo9State.WaitKaiJiang) {

                    }

                }
            };
            refreshTimer = new CountdownTimer(params, action, callback, 2000L);
            refreshTimer.start();
        }

        /**
         * Stops polling and nulls the field, so repeated calls are harmless. onDestroy calls it.
         */
        public void stopRefreshTimer() {
            if (refreshTimer != null) {
                refreshTimer.stop();
                refreshTimer = null;
            }
        }

        @Override
        protected void handleIntent(Intent intent) {
            super.handleIntent(intent);

            userId = UserManager.getInstance().getUserInfo().userId;
            userType = UserManager.getInstance().getUserInfo().userType;
            model = (Duo9Model) intent.getSerializableExtra("duobao.model");
        }

        @Override
        protected void onClickView(View v) {
            if (v == startButton) {
                String numberAdd = "" + counterView.getEditNumber();
                if (!StringUtils.isNotEmpty(numberAdd)) {
                    ToastUtil.show("请填写数量");
                    return;
                }

                // Submits only if the chosen quantity is within model.need; otherwise the toast
                // shows need as the limit.
                if (Integer.parseInt(numberAdd) <= model.need) {
                    submitDuobao();
                } else {
                    ToastUtil.show("数量只能小于" + model.need + "份");
                }
            } else if (v == addToCartButton) {
                addToCart();
            }
        }

        /**
         * Sends an order mapping the round id to the chosen quantity, for example {"42": "10"},
         * wrapped by RequestBuilder.withBbs. On success it reads order.order_no and opens payment
         * with it. On failure it shows the server's message.
         */
        private void submitDuobao() {
            try {
                JSONObject jso = new JSONObject();
                String numberAdd = "" + counterView.getEditNumber();
                jso.put("" + model.id, numberAdd);
                JSONObject requestParam = RequestBuilder.withBbs(jso);
                LogUtil.debug("requestParam=" + requestParam.toString());
                JsonRequest.post(ApiAction.StartDuoBaoXianDan, requestParam, new SimpleResponseListener() {
                    
                    private Dialog loadingDialog;
                    
                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissLoadingDialog();
                        JSONObject jresponse = JsonUtils.getJSONObject("order", response);
                        String orderNo = JsonUtils.getString("order_no", jresponse);
                        Bundle bundle = BundleFactory.payOrderIdBundle(orderNo);
                        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_Duo9PaymentActivity, bundle);
                    }
                    
                    @Override
                    public void onFailure(String errorMsg, JSONObject response, FailureType error) {
                        dismissLoadingDialog();
                        ToastUtil.show(errorMsg);
                    }
                    
                    @Override
                    public void onStart() {
                        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "夺酒参与中,请稍候...", false, false);
                    }
                    
                    private void dismissLoadingDialog() {
                        if(isActivityAlive() && loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts the round id and the counter value to the cart endpoint. On success it refreshes
         * the badge through loadCartCount(false), which also plays the icon animation.
         */
        private void addToCart() {
            JSONObject param = RequestBuilder.withBidAndQuantity("" + model.id, "" + counterView.getEditNumber());
            JsonRequest.post(ApiAction.DuoBaoToCart, param, new SimpleResponseListener() {
                private Dialog loadingDialog;
                
                @Override
                public void onSuccess(JSONObject response) {
                    dismissLoadingDialog();
                    loadCartCount(false);
                }
                
                @Override
                public void onStart() {
                    loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "清单加入中,请稍候...", false, false);
                }
                
                @Override
                public void onFailure(String errorMsg, JSONObject response, FailureType error) {
                    dismissLoadingDialog();
                    ToastUtil.show(errorMsg);
                }
                
                private void dismissLoadingDialog() {
                    if(isActivityAlive() && loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            });
        }

        @Override
        protected BroadcastReceiver createReceiver() {
            return new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("action.duo9.will.open.back.time")) {
                        long time = intent.getLongExtra(
                                "action.extra.duo9.time.mill", 0L);
                        // Formats the remaining time as hours, minutes and seconds from the
                        // TimeUtil helpers, each followed by a Chinese unit character.
                        String remainTime = TimeUtil.getHours(time) + "时"
                                + TimeUtil.getMinutes(time) + "分"
                                + TimeUtil.getSeconds(time) + "秒";

                        final Duo9Model model = (Duo9Model) intent
                                .getSerializableExtra("action.extra.duo9.time.mill.extra");
                        // The tick's own model picks the target. A WaitKaiJiang tick updates the
                        // reveal time only if its id matches this page's round. A DuobaoPlaying
                        // tick updates wksView2 only if its issue_number matches.
                        Duo9Model.Duo9State state = Duo9Model.Duo9State.valueOf(model.rate);
                        if (state == Duo9Model.Duo9State.WaitKaiJiang) {
                            String id = model.id + "";
                            if (DetailFragment.this.model != null
                                    && id.equals(DetailFragment.this.model.id + "")) {
                                jiexiaoTimeText.setText(ResourceUtil.getString(R.string.dbdetail_jiexiao_time,
                                        remainTime));
                            }
                        } else if (state == Duo9Model.Duo9State.DuobaoPlaying) {
                            String number = model.issue_number + "";
                            if (DetailFragment.this.model != null
                                    && number.equals(DetailFragment.this.model.issue_number + "")) {
                                wksView2.setText(ResourceUtil.getString(R.string.dbdetail_kcy_text, remainTime));
                            }
                        }
                    } else if(intent.getAction().equals("action.paysuccess.duo9")) {
                        loadJoinedNumbers();
                        bindPanelData();
                    }
                }
            };
        }
        
        @Override
        protected String[] getActions() {
            return new String[]{"action.duo9.will.open.back.time", "action.paysuccess.duo9"};
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            DanmuWineManager.getInstance().stop();
            stopRefreshTimer();
        }
    }
}
