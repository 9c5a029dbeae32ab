/*
 * Detail page for one draw item. The fragment first binds the model from the intent, then fires
 * two requests: one for the user's own numbers and one for fresh detail, whose handler calls
 * scheduleCountdown to rebind and, while the draw is pending, start a countdown. bindModel alone
 * decides which section shows: it hides all of them, then reveals the one matching the model's
 * rate state. Join and add-to-cart go through onClick, while the other taps are delegated to
 * listener objects built with the fragment, and onDestroy cancels the countdown listener.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.ActionBarActivity;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.manager.DuobaoBackTimeManager;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.PaimaiDuobaoCounterView;
import com.altanex.altanex.view.discover.DuobaoPanelView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夺宝详情: the Duo9Model (models.discover) under "duobao.model"; the work is done by the handlers
 * and listeners of this package (Duobao*Handler, Duobao*Listener, Duobao*Callback).
 */
public class DuobaoDetailActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("夺酒详情页");
        setContentFragment(new DetailFragment());
    }

    /**
     * Fields left package-private, such as wksText and countLayout, can be reached from the
     * handler and listener classes that are given this fragment.
     */
    public static class DetailFragment extends BaseFragment {
        /**
         * This starts as the intent copy and is replaced by the server copy in scheduleCountdown,
         * so later clicks use the latest need and id.
         */
        Duo9Model duobaoModel;

        ImageButton cartButton;
        BadgeView cartBadge;
        PopupWindow popupWindow;
        PaimaiDuobaoCounterView counterView;

        TextView wksText;
        LinearLayout duobaohaoRoot;
        TextView duobaohaoAllCount;
        LinearLayout countLayout;
        TextView resultTimeText;

        private ImageSliderView sliderView;
        private LinearLayout wksRoot;
        private TextView peopleAllText;
        private TextView peopleNeedText;
        private ProgressBar progressBar;
        private TextView issueText;
        private LinearLayout winnerRoot;
        private View winnerWithInfo;
        private View winnerWithoutInfo;
        private CircleImageView winnerIcon;
        private View resultRoot;
        private View bottomLayoutView1;
        private View bottomLayoutView2;
        private Button startButton;
        private Button addToCartButton;
        /**
         * Created lazily on the first pending-draw update and reused after that, so onDestroy has
         * exactly one listener to cancel with the countdown manager.
         */
        private DuobaoCountdownListener countdownListener;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_duo9_detail;
        }

        @Override
        protected void handleIntent(Intent intent) {
            duobaoModel = (Duo9Model) intent.getSerializableExtra("duobao.model");
        }

        private void initRightMenu() {
            // Clearing first means the menu holds only this page's buttons, even if the action bar
            // already had some.
            LinearLayout rightMenu = ((ActionBarActivity) getActivity()).getPai9ActionBar().getRightMenuViewGroup();
            rightMenu.removeAllViews();

            cartButton = (ImageButton) LayoutInflater.from(getActivity()).inflate(R.layout.view_common_actionbar_button,
                    rightMenu, false);
            cartButton.setImageResource(R.drawable.png_common_actionbar_cart_duobao);
            cartButton.setOnClickListener(new MyDuobaoClickListener(this, getActivity()));
            rightMenu.addView(cartButton);
            cartBadge = new BadgeView(getActivity(), cartButton);
            // The badge shows 0 until the reply to refreshCartCount arrives, and this first call
            // passes true for skipAnim.
            cartBadge.setText("0");
            refreshCartCount(true);

            // The share button is added only when the model has a share link, so pages without one
            // show just the cart.
            if (!StringUtils.isEmpty(duobaoModel.shareLink)) {
                ImageButton shareButton = (ImageButton) LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_common_actionbar_button, rightMenu, false);
                shareButton.setImageResource(R.drawable.png_common_actionbar_share);
                shareButton.setOnClickListener(new DuobaoLoginClickListener(this, getActivity()));
                rightMenu.addView(shareButton);
            }
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            initRightMenu();

            sliderView = (ImageSliderView) rootView.findViewById(R.id.sliderview);
            sliderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The slider is fed the pics of the intent model, and bindModel never touches it, so a
            // later model swap does not change the images.
            sliderView.setDataSource(duobaoModel.pics);
            sliderView.setOnImageSliderItemClickListener(new DuobaoImageClickListener(this));

            ((TextView) rootView.findViewById(R.id.dbdetail_title)).setText(duobaoModel.title);

            wksRoot = (LinearLayout) rootView.findViewById(R.id.dbdetail_wks_root);
            peopleAllText = (TextView) rootView.findViewById(R.id.dbdetail_wks_peopleall);
            peopleNeedText = (TextView) rootView.findViewById(R.id.dbdetail_wks_peopleneed);
            progressBar = (ProgressBar) rootView.findViewById(R.id.dbdetail_wks_progress);
            issueText = (TextView) rootView.findViewById(R.id.dbdetail_wks_qishu);
            // The rule, calc and next-phase links each get a listener built with the fragment, so
            // that listener can reach the page's state.
            rootView.findViewById(R.id.dbdetail_wks_rule).setOnClickListener(new DuobaoRuleClickListener(this));
            wksText = (TextView) rootView.findViewById(R.id.dbdetail_wks_text);

            winnerRoot = (LinearLayout) rootView.findViewById(R.id.dbdetail_ykj_root);
            winnerWithInfo = rootView.findViewById(R.id.dbdetail_ykj_userwithinfo);
            winnerWithoutInfo = rootView.findViewById(R.id.dbdetail_ykj_userwithoutinfo);
            winnerIcon = (CircleImageView) rootView.findViewById(R.id.dbdetail_ykj_icon);
            // The drawn section and the pending section each have a calc link, and each gets its
            // own DuobaoCalcClickListener.
            rootView.findViewById(R.id.dbdetail_ykj_calc).setOnClickListener(new DuobaoCalcClickListener(this));

            duobaohaoRoot = (LinearLayout) rootView.findViewById(R.id.dbdetail_duobaohao_root);
            duobaohaoAllCount = (TextView) rootView.findViewById(R.id.dbdetail_duobaohao_allcount);
            duobaohaoAllCount.setVisibility(View.GONE);
            countLayout = (LinearLayout) rootView.findViewById(R.id.dbdetail_duobaohao_countlayout);

            ((DuobaoPanelView) rootView.findViewById(R.id.duobaodetail_panel)).bindDataToPanel(duobaoModel);

            bottomLayoutView1 = rootView.findViewById(R.id.duobaodetail_bottom_layout_root_view1);
            bottomLayoutView2 = rootView.findViewById(R.id.duobaodetail_bottom_layout_root_view2);
            startButton = (Button) rootView.findViewById(R.id.dbdetail_shopping_start);
            addToCartButton = (Button) rootView.findViewById(R.id.tmdetail_shopping_add);
            // Both shopping buttons share the fragment's onClick, which tells them apart by
            // identity.
            startButton.setOnClickListener(this);
            addToCartButton.setOnClickListener(this);
            rootView.findViewById(R.id.duobaodetail_qianwang).setOnClickListener(new DuobaoNextPhaseClickListener(this));

            resultRoot = rootView.findViewById(R.id.dbdetail_jiexiao_root);
            resultTimeText = (TextView) rootView.findViewById(R.id.dbdetail_jiexiao_time);
            ((TextView) rootView.findViewById(R.id.dbdetail_jiexiao_qishu)).setText(
                    ResourceUtil.getString(R.string.dbdetail_jiexiao_qishu, duobaoModel.issue_number));
            rootView.findViewById(R.id.dbdetail_jiexiao_calc).setOnClickListener(new DuobaoCalcClickListener(this));

            counterView = (PaimaiDuobaoCounterView) rootView.findViewById(R.id.counterView);
            // Prefilled with duobaoModel.advance. The value read back in onClick is what gets
            // ordered or added to the cart.
            counterView.setEditNumber(duobaoModel.advance);
            counterView.setCounterViewClickCallback(new DuobaoCounterCallback(this));

            // The page is drawn right away from the intent copy. The two requests below then
            // refresh it: the numbers list, and the full detail whose handler calls
            // scheduleCountdown.
            bindModel(duobaoModel);
            loadNumbers();
            JsonRequest.post(ApiAction.DuoBaoDetail, RequestBuilder.withBid("" + duobaoModel.id),
                    new DuobaoDetailHandler(this));
        }

        private void bindModel(Duo9Model model) {
            peopleAllText.setText(ResourceUtil.getString(R.string.dbdetail_wks_peopleall, model.total));
            peopleNeedText.setText(ResourceUtil.getString(R.string.dbdetail_wks_peopleneed, model.need));
            // Progress counts taken slots: with total 100 and need 30, the bar sits at 70 of 100.
            progressBar.setMax(model.total);
            progressBar.setProgress(model.total - model.need);
            issueText.setText(ResourceUtil.getString(R.string.dbdetail_wks_qishu, model.issue_number));

            ImageLoader.load(model.win_user.headPic, winnerIcon, R.drawable.png_common_usericon);
            ((TextView) rootView.findViewById(R.id.dbdetail_ykj_nick)).setText(
                    ResourceUtil.getString(R.string.dbdetail_ykj_nick, model.win_user.nickname));
            ((TextView) rootView.findViewById(R.id.dbdetail_ykj_address)).setText(
                    model.win_user.addr_p + model.win_user.addr_c + model.win_user.addr_d);
            ((TextView) rootView.findViewById(R.id.dbdetail_ykj_number)).setText(
                    ResourceUtil.getString(R.string.dbdetail_ykj_number, model.issue_number));
            ((TextView) rootView.findViewById(R.id.dbdetail_ykj_joinnumber)).setText(
                    ResourceUtil.getString(R.string.dbdetail_ykj_joinnumber, model.win_user.num));
            ((TextView) rootView.findViewById(R.id.dbdetail_ykj_luckynumber)).setText(
                    ResourceUtil.getString(R.string.dbdetail_ykj_luckynumber, model.win_number));
            // An empty winner userId means there is no winner info yet, so the placeholder view
            // shows instead.
            boolean hasWinner = !StringUtils.isEmpty(model.win_user.userId);
            winnerWithInfo.setVisibility(hasWinner ? View.VISIBLE : View.GONE);
            winnerWithoutInfo.setVisibility(hasWinner ? View.GONE : View.VISIBLE);

            // Every state section is hidden first, so a rebind after a state change never leaves
            // the old section visible. At most one is shown after that.
            wksText.setVisibility(View.GONE);
            duobaohaoRoot.setVisibility(View.GONE);
            wksRoot.setVisibility(View.GONE);
            winnerRoot.setVisibility(View.GONE);
            resultRoot.setVisibility(View.GONE);
            bottomLayoutView2.setVisibility(View.GONE);
            // rate is mapped to a state through DuobaoState.valueOf. A state other than the three
            // checked below leaves every section hidden.
            Duo9Model.DuobaoState state = Duo9Model.DuobaoState.valueOf(model.rate);
            if (state == Duo9Model.DuobaoState.DuobaoPlaying) {
                wksRoot.setVisibility(View.VISIBLE);
                // Only a running draw shows the join and cart bar (bottomLayoutView2).
                bottomLayoutView2.setVisibility(View.VISIBLE);
            } else if (state == Duo9Model.DuobaoState.WaitKaiJiang) {
                resultRoot.setVisibility(View.VISIBLE);
            } else if (state == Duo9Model.DuobaoState.YiKaiJiang) {
                winnerRoot.setVisibility(View.VISIBLE);
            }
            // The next-phase bar does not depend on state and appears whenever next_phase is
            // non-empty.
            bottomLayoutView1.setVisibility(StringUtils.isEmpty(model.next_phase) ? View.GONE : View.VISIBLE);
        }

        private void loadNumbers() {
            // The numbers request sends the current user's id and type together with the item id,
            // so the result belongs to whoever is logged in.
            JSONObject param = RequestBuilder.withBidUser(UserManager.getInstance().getUserInfo().userId,
                    UserManager.getInstance().getUserInfo().userType, "" + duobaoModel.id);
            JsonRequest.post(ApiAction.GetDuobaoIds, param, new DuobaoNumbersHandler(this));
        }

        /**
         * Called by DuobaoDetailHandler with the fresh detail: rebinds the page and, while the draw
         * is pending, counts down to the draw time in the result label.
         */
        void scheduleCountdown(Duo9Model model) {
            // Late replies are ignored when the model is null or the activity is gone, so no views
            // are touched after teardown.
            if (model == null || !isActivityAlive()) {
                return;
            }
            duobaoModel = model;
            bindModel(model);
            // Only the pending-draw state starts a countdown; the other states just rebind.
            if (Duo9Model.DuobaoState.valueOf(model.rate) == Duo9Model.DuobaoState.WaitKaiJiang) {
                if (countdownListener == null) {
                    countdownListener = new DuobaoCountdownListener(this);
                }
                // The remaining time is the gap between server_time and draw_time, both server
                // values, rather than a reading of the device clock.
                DuobaoBackTimeManager.getInstance().startCountdown(
                        TimeUtil.getMillisBetween(model.server_time, model.draw_time), countdownListener);
            }
        }

        /**
         * Each call posts a fresh count request and hands skipAnim to the handler along with the
         * fragment.
         */
        void refreshCartCount(boolean skipAnim) {
            JsonRequest.post(ApiAction.DuoBaoCartCount, new DuobaoCartCountHandler(this, skipAnim));
        }

        void showPopup() {
            // Each call builds a new popup and overwrites the field with it.
            popupWindow = ShareManager.getInstance().createSharePopupWindow(getActivity(), new DuobaoShareListener(this));
            popupWindow.showAsDropDown(((ActionBarActivity) getActivity()).getPai9ActionBar());
        }

        @Override
        public void onClick(View v) {
            if (v == startButton) {
                int number = counterView.getEditNumber();
                // The requested count may not exceed the remaining need. With need 5, entering 6
                // shows the toast and sends nothing.
                if (number > duobaoModel.need) {
                    ToastUtil.show("数量只能小于" + duobaoModel.need + "份");
                    return;
                }
                try {
                    JSONObject order = new JSONObject();
                    // The order maps the item id to the count, both as strings: id 42 with count 3
                    // gives {"42":"3"}.
                    order.put("" + duobaoModel.id, "" + number);
                    JsonRequest.post(ApiAction.StartDuoBaoXianDan, RequestBuilder.withBbs(order),
                            new DuobaoJoinHandler(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (v == addToCartButton) {
                // Adding to the cart sends the id and quantity as strings, without the need check
                // that joining does.
                JSONObject param = RequestBuilder.withBidAndQuantity("" + duobaoModel.id, "" + counterView.getEditNumber());
                JsonRequest.post(ApiAction.DuoBaoToCart, param, new DuobaoListAddHandler(this));
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancelling stops the countdown manager from calling back into this destroyed
            // fragment.
            if (countdownListener != null) {
                DuobaoBackTimeManager.getInstance().cancelCountdown(countdownListener);
            }
        }
    }
}
