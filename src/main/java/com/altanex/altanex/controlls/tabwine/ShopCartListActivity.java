/*
 * Shows the shopping cart as an expandable list, with one group per supplier and one child row per
 * item, plus a bottom bar for totals, select-all and checkout. The activity hosts a single
 * ShoppingCartFragment and rebuilds its action-bar delete button whenever the fragment reports
 * through CartChangeListener. The fragment loads data through ShopCartProvider and keeps the
 * provider's entry list as the one shared model: check flags and quantities are changed on those
 * objects, and setupDataView then redraws the list, totals, header/footer and VIP tip from them.
 * Quantity changes and deletions are posted to the server first and applied locally only on
 * success. Checked states survive a redraw through the checkedStates map, which refreshData clears
 * before a full reload.
 */
package com.altanex.altanex.controlls.tabwine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.R;
import com.altanex.altanex.order.BuyNowHelper;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshExpandViewFragment;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.manager.CartStatsManager;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.manager.StatisticsManager.BannerParam;
import com.altanex.altanex.manager.StatisticsManager.BannerParam.BannerType;
import com.altanex.altanex.manager.StatisticsManager.OrderSource;
import com.altanex.altanex.manager.StatisticsManager.OrderSource.SourceType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.manager.UserStateListener;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntityParent;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabshopcart.ShopCartProvider;
import com.altanex.altanex.view.main.ApplicationTabBar.TabBarActionEnum;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.SelectAlertDialog;
import com.altanex.altanex.view.dialog.SelectAlertDialog.ISelectActionCallback;
import com.altanex.altanex.view.tabshopcart.ShopCartCell;
import com.altanex.altanex.view.tabshopcart.ShopCartCellHeader;
import com.altanex.altanex.view.tabshopcart.ShopCartFooterView;
import com.altanex.altanex.view.tabshopcart.ShopCartHeaderView;
import com.altanex.altanex.view.tabshopcart.ShopCartHeaderView.HeaderViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * 采购列表ExpandableActivity
 */
public class ShopCartListActivity extends BaseActionBarActivity {

    /**
     * Created once when the activity is constructed, so the listener set in initViews and the
     * right-menu handlers all act on this same instance.
     */
    private ShoppingCartFragment fragment = ShoppingCartFragment.newInstance();


    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("购物车");

        // Called at the end of every setupDataView, so the delete button's colour and action
        // follow each check change and reload. With all items checked it deletes the whole cart;
        // with some checked it deletes only those; with none checked it turns grey and its click
        // handler is removed. An empty cart hides the right menu instead.
        fragment.setChangeListener(new ShoppingCartFragment.CartChangeListener() {
            @Override
            public void onCartChanged(boolean isEmpty) {
                if (!isEmpty) {
                    getPai9ActionBar().getRightMenuViewGroup().setVisibility(View.VISIBLE);
                    TextView rightMenu = (TextView) getPai9ActionBar().findViewById(R.id.actionbar_right_textView);
                    rightMenu.setVisibility(View.VISIBLE);
                    rightMenu.setText(R.string.actionbar_right_delete);
                    if (fragment.isAllChecked()) {
                        rightMenu.setTextColor(ResourceUtil.getColor(R.color.color_333333));
                        rightMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.deleteAll();
                            }
                        });
                    } else if (fragment.hasChecked()) {
                        rightMenu.setTextColor(ResourceUtil.getColor(R.color.color_333333));
                        rightMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.deleteSelected();
                            }
                        });
                    } else {
                        rightMenu.setTextColor(ResourceUtil.getColor(R.color.color_gray));
                        rightMenu.setOnClickListener(null);
                    }
                } else {
                    getPai9ActionBar().getRightMenuViewGroup().setVisibility(View.INVISIBLE);
                }
            }
        });
        // Attached after the listener is set, so the first data load already finds the listener in
        // place.
        addFragmentToContainer(fragment);
    }

    /**
     * Toggles only when the right-menu text equals the select-all or cancel-select-all string, and
     * swaps the text each time. Any other text, such as the delete label set by onCartChanged,
     * falls through and does nothing.
     */
    @Override
    public void onRightMenuClick(TextView text) {
        String rightMenuText = getPai9ActionBar().getRightMenuText();
        if (rightMenuText.equals(ResourceUtil.getString(R.string.actionbar_right_canelselectall))) {
            fragment.deselectAll();
            getPai9ActionBar().setRightMenuText(ResourceUtil.getString(R.string.actionbar_right_selectall));
        } else if (rightMenuText.equals(ResourceUtil.getString(R.string.actionbar_right_selectall))) {
            fragment.selectAll();
            getPai9ActionBar().setRightMenuText(ResourceUtil.getString(R.string.actionbar_right_canelselectall));
        }
    }

    /**
     * Owns the cart model, the list adapter and the bottom bar, and reloads when the login state
     * changes.
     */
    public static class ShoppingCartFragment extends PullRefreshExpandViewFragment implements UserStateListener {

        private ShopCartProvider provider = new ShopCartProvider();
        private CartAdapter adapter;

        private ShopCartHeaderView headerView;
        private ShopCartFooterView footerView;

        private View bottomBar;
        private TextView discountTip;
        private TextView tipSummary;
        private TextView totalPriceView;
        private TextView checkoutView;

        private TextView selectAllView;
        private Drawable mCheckAllDrawable, mUnCheckDrawable;
        private CartChangeListener changeListener;

        /**
         * Hands the base class the same ShopCartProvider instance that every other method reads
         * from, so loaded data and local edits share one list.
         */
        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        public static ShoppingCartFragment newInstance() {
            return new ShoppingCartFragment();
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return provider;
        }

        /**
         * Loads when the fragment starts, and pull-to-refresh is turned off, so reloads come only
         * from refreshData, resetAndLoadData or the broadcast receiver.
         */
        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected Mode getPullMode() {
            return Mode.DISABLED;
        }

        /**
         * The listener added here is removed in onDestroy; the pair keeps UserManager from calling
         * a destroyed fragment.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            UserManager.getInstance().addListener(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            UserManager.getInstance().removeListener(this);
        }

        /**
         * A login or logout changes whose cart is shown, so the page is reset and fetched again
         * whatever the new state is.
         */
        @Override
        public void onUserStateChanged(boolean isLogined) {
            resetAndLoadData();
        }

        /**
         * The central redraw that every load, check change and quantity broadcast ends in. It
         * copies each saved value from checkedStates onto any group whose supplierId equals that
         * key. It then gives the adapter a fresh copy of the entry list and expands every group,
         * because the list has no collapsed view. After that it recomputes totals, header and
         * footer, notifies the activity, and updates the VIP tip.
         */
        @Override
        protected void setupDataView() {
            for (Entry<String, Boolean> entry : checkedStates.entrySet()) {
                for (TagsEntityParent group : provider.getEntryList()) {
                    if (entry.getKey().equals(group.supplierId)) {
                        group.isChecked = entry.getValue();
                    }
                }
            }
            adapter.setGroups(provider.getEntryList());
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
            updateSummary();
            updateFooter();
            // Null until the host activity sets it; the fragment can still draw without it.
            if (changeListener != null) {
                changeListener.onCartChanged(provider.getEntryList().isEmpty());
            }
            updateVipPrice();
        }

        public void setChangeListener(CartChangeListener changeListener) {
            this.changeListener = changeListener;
        }

        /**
         * containsEmptyTag is true when there are no recommendation tags or the first tag has no
         * goods; the short-circuit `||` keeps get(0) from running on an empty list. The empty-cart
         * header is shown only when the cart has no groups, and the recommendation footer shows
         * the first tag's goods whenever it has any, whether or not the cart is empty.
         */
        private void updateFooter() {
            List<TagsEntity> tagsEntities = provider.getRecommendList();
            boolean containsEmptyTag = tagsEntities.isEmpty();
            containsEmptyTag = containsEmptyTag || tagsEntities.get(0).goods.isEmpty();

            List<TagsEntityParent> entities = provider.getEntryList();
            if (!entities.isEmpty()) {
                headerView.hide();
            } else {
                headerView.show(containsEmptyTag);
            }

            if (!containsEmptyTag) {
                footerView.show();
                TagsEntity tags = tagsEntities.get(0);
                footerView.setData("大家都在买", tags.goods);
            } else {
                footerView.hide();
            }
        }

        /**
         * Only checked items count. totalPrice adds price times quantity, discountPrice adds
         * quantity times (price minus member_price), and the shown total is the difference. For
         * example, price "100", member_price 90 and quantity 2 give 200 minus 20 = 180. itemCount
         * counts checked rows, not units, so that row adds 1. price is parsed as a string each
         * time, so a value that is not a number throws NumberFormatException.
         */
        private void updateSummary() {
            if (!provider.getEntryList().isEmpty()) {
                float totalPrice = 0.0f;
                float discountPrice = 0.0f;
                int itemCount = 0;
                for (TagsEntityParent group : provider.getEntryList()) {
                    for (GoodsEntity goods : group.items) {
                        if (goods.payChecked) {
                            totalPrice += Float.parseFloat(goods.price) * goods.quantity;
                            itemCount++;

                            float itemDiscount = Float.parseFloat(goods.price) - goods.member_price;
                            discountPrice += (goods.quantity * itemDiscount);
                        }
                    }
                }
                totalPriceView.setText(ResourceUtil.getFormattedString(R.string.cart_total, totalPrice - discountPrice));
                checkoutView.setText(ResourceUtil.getFormattedString(R.string.cart_checkout, itemCount));

                String disTip = ResourceUtil.getString(R.string.cart_discount);
                // The discount amount is added to the label only when it is positive; otherwise
                // the plain discount label is shown alone.
                if (discountPrice > 0.0f) {
                    disTip += ResourceUtil.getFormattedString(R.string.cart_discount_yh, discountPrice);
                }
                discountTip.setText(disTip);
                bottomBar.setVisibility(View.VISIBLE);
                // Reports the group count and the checked-row count to CartStatsManager; the empty
                // branch below reports zero checked rows.
                CartStatsManager.getInstance().updateCount(provider.getEntryList().size(), itemCount);
            } else {
                totalPriceView.setText(ResourceUtil.getFormattedString(R.string.cart_total, 0));
                checkoutView.setText(ResourceUtil.getFormattedString(R.string.cart_checkout, "Null"));
                discountTip.setText(ResourceUtil.getString(R.string.cart_discount));
                bottomBar.setVisibility(View.GONE);
                CartStatsManager.getInstance().updateCount(provider.getEntryList().size(), 0);
            }
        }

        /**
         * Keyed by goods id and filled by selectAll, deselectAll and setChecked. It is cleared in
         * refreshData, so a full reload starts from the server's state.
         */
        private Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();

        @Override
        public void refreshData() {
            checkedStates.clear();
            super.refreshData();
        }

        /**
         * Runs before any data arrives: it finds the bottom-bar views, builds the header and
         * footer hidden, and sets the adapter on the provider's list, which may still be empty at
         * this point.
         */
        @Override
        protected void initViews(ViewGroup contentView, Bundle savedInstanceState) {
            super.initViews(contentView, savedInstanceState);

            // Both drawables are loaded once and kept, because onClick tells the select-all state
            // apart by comparing drawable references, not by reading a flag.
            mCheckAllDrawable = ResourceUtil.getDrawable(R.drawable.png_paimai_pay_checked);
            mUnCheckDrawable = ResourceUtil.getDrawable(R.drawable.png_paimai_pay_uncheck);
            selectAllView = (TextView) rootView.findViewById(R.id.shoopingcart_bottom_select);
            // The select-all control starts with the checked icon, so the first tap on it calls
            // deselectAll.
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(mCheckAllDrawable, null, null, null);
            selectAllView.setOnClickListener(this);

            tipSummary = (TextView) rootView.findViewById(R.id.shoopingcart_tipsummary);
            tipSummary.setOnClickListener(this);

            bottomBar = rootView.findViewById(R.id.shoopingcart_bottom);
            totalPriceView = (TextView) rootView.findViewById(R.id.shoopingcart_bottom_price);
            discountTip = (TextView) rootView.findViewById(R.id.shoopingcart_bottom_tip);
            checkoutView = (TextView) rootView.findViewById(R.id.shoopingcart_bottom_cout);
            checkoutView.setOnClickListener(this);

            headerView = new ShopCartHeaderView(getActivity());
            headerView.setHeaderViewClickListener(new HeaderViewClickListener() {
                @Override
                public void onFindWine() {
                    goToWineTab();
                }
            });
            headerView.hide();
            // The header and footer are added as list headers and footers, so they stay part of
            // the list's scrolling content.
            listView.addHeaderView(headerView);

            adapter = new CartAdapter(getActivity(), provider.getEntryList());
            listView.setAdapter(adapter);

            footerView = new ShopCartFooterView(getActivity());
            footerView.hide();
            listView.addFooterView(footerView);
        }

        /**
         * The select-all branch reads the control's left drawable and compares it by reference
         * with the two cached drawables. A drawable that matches neither one does nothing. The tip
         * opens a web page at the provider's redirect URL.
         */
        @Override
        public void onClick(View v) {
            if (v == checkoutView) {
                checkout();
            } else if (v == selectAllView) {
                Drawable checkState = selectAllView.getCompoundDrawables()[0];
                LogUtil.log("drawable checkState=" + checkState);
                LogUtil.log("drawable mCheckAllDrawable=" + mCheckAllDrawable);
                LogUtil.log("drawable mUnCheckDrawable=" + mUnCheckDrawable);
                if (checkState == mCheckAllDrawable) {
                    deselectAll();
                } else if (checkState == mUnCheckDrawable) {
                    selectAll();
                }
            } else if (v == tipSummary) {
                Bundle bd = BundleFactory.webViewBundle("办理会员", provider.getRedirectUrl());
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, bd);
            }
        }

        /**
         * Inside ApplicationActivity it only switches the tab bar to HomeTab. Anywhere else it
         * starts ApplicationActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity, so
         * going back does not return to the cart.
         */
        private void goToWineTab() {
            // 切换到TabWine
            if (getActivity() instanceof ApplicationActivity) {
                ((ApplicationActivity) getActivity()).onTabClickAction(TabBarActionEnum.HomeTab);
            } else {
                Intent intent = new Intent(getActivity(), ActivityAction.Action_ApplicationActivity.getActivityClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishActivity(false);
            }
        }

        /**
         * Builds a JSON object that maps each checked item's id to its quantity, e.g.
         * {"12":2,"15":1}. An object with no entries serialises as "{}", and that stops checkout
         * with a toast before any request is sent.
         */
        private void checkout() {
            JSONObject alljObj = new JSONObject();
            try {
                for (TagsEntityParent group : provider.getEntryList()) {
                    for (GoodsEntity goods : group.items) {
                        if (goods.payChecked) {
                            // The id is turned into a string with "" + because JSONObject keys are
                            // strings; the same id appearing twice keeps only the last quantity.
                            alljObj.put("" + goods.id, goods.quantity);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (alljObj.toString().equals("{}") || "".equals(alljObj.toString())) {
                ToastUtil.show("您还没有选择任何需要结算的商品");
                return;
            }
            JSONObject params = RequestBuilder.withGoods(alljObj);
            // On a successful order the cart's own activity is closed, but not when the cart is a
            // tab inside ApplicationActivity, since that would close the main screen.
            BuyNowHelper.buyNow(getActivity(), params, new OrderSource(SourceType.Cart), new SimpleResponseListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (!(getActivity() instanceof ApplicationActivity)) {
                        finishActivity(false);
                    }
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_shop_shopcart;
        }

        /**
         * The adapter may return null for positions that are not item rows, so the null check
         * keeps those taps from navigating. A tap opens the product detail page and reports the
         * click as a statistics event.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GoodsEntity goods = (GoodsEntity) parent.getAdapter().getItem(position);
            if (goods != null) {
                Bundle bundle = BundleFactory.temaiProductBundle("" + goods.id);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_TemaiDetailActivity, bundle);

                // 点击统计
                StatisticsManager.getInstance().report(BannerParam.create(BannerType.Push, goods, ""));
            }
        }

        /**
         * Holds its own copy of the groups list, so the provider's list can change without the
         * adapter noticing until setupDataView calls setGroups again. The groups themselves are
         * the same objects, so check flags and quantities changed elsewhere show after a redraw.
         */
        private class CartAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
            private Context context;
            private List<TagsEntityParent> groups;

            public CartAdapter(Context context, List<TagsEntityParent> groups) {
                this.context = context;
                setGroups(groups);
            }

            @Override
            public Object getGroup(int groupPos) {
                return getParent(groupPos);
            }

            @Override
            public Object getChild(int groupPos, int childPos) {
                return getGoods(groupPos, childPos);
            }

            /**
             * A non-null list is copied and the view is refreshed. A null list becomes an empty
             * one without a notify, which is what happens while the constructor is still running.
             */
            public void setGroups(List<TagsEntityParent> groups) {
                if (groups == null) {
                    this.groups = new ArrayList<TagsEntityParent>();
                } else {
                    this.groups = new ArrayList<TagsEntityParent>(groups);
                    notifyDataSetChanged();
                }
            }

            @Override
            public int getGroupCount() {
                return groups.size();
            }

            @Override
            public int getChildrenCount(int groupPos) {
                return groups.get(groupPos).items.size();
            }

            public TagsEntityParent getParent(int groupPos) {
                return groups.get(groupPos);
            }

            public GoodsEntity getGoods(int groupPos, int childPos) {
                return groups.get(groupPos).items.get(childPos);
            }

            /**
             * Every group and child id is 0 and hasStableIds is false, so the list cannot tell
             * rows apart by id and relies on positions only.
             */
            @Override
            public long getGroupId(int groupPosition) {
                return 0;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            /**
             * Fires from a group header cell. With a supplierId it opens that supplier's page;
             * with an empty one it opens the main ApplicationActivity.
             */
            private ShopCartCellHeader.ShoppingCellHeaderCallback headerCallback = new ShopCartCellHeader.ShoppingCellHeaderCallback() {
                @Override
                public void onSelectChange(TagsEntityParent tagsEntityParent) {
                    if (StringUtils.isNotEmpty(tagsEntityParent.supplierId)) {
                        Bundle exBundle = BundleFactory.supplierBundle(tagsEntityParent.supplierId);
                        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SupplierActivity, exBundle);
                    } else {
                        Bundle bundle = new Bundle();// ApplicationActivity opens on the wine (home) tab
                        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ApplicationActivity, bundle);
                    }
                }
            };

            /**
             * A recycled view that is a ShopCartFooterView is replaced with a new header cell,
             * because the cast below needs a ShopCartCellHeader. The callback is set again on
             * every bind, so recycled cells always point at this adapter.
             */
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

                View cellHeader = convertView;
                if (cellHeader == null || (cellHeader instanceof ShopCartFooterView)) {
                    cellHeader = new ShopCartCellHeader(context);
                    cellHeader.setOnClickListener(null);
                }

                ShopCartCellHeader cellView = (ShopCartCellHeader) cellHeader;
                cellView.bindDataToCell(getParent(groupPosition));
                cellView.setCellCallback(headerCallback);

                return cellHeader;
            }

            /**
             * Shared by every item cell; each method receives the GoodsEntity that the cell is
             * bound to.
             */
            private ShopCartCell.ShoppingCellCallback cellCallback = new ShopCartCell.ShoppingCellCallback() {
                @Override
                public void onSelectChange(boolean newCheckState, GoodsEntity goods) {
                    setChecked(goods.id, newCheckState);
                    setupDataView();
                    refreshSelectAll();
                }

                @Override
                public void onSelectItem(GoodsEntity goods) {
                    Bundle bundle = BundleFactory.temaiProductBundle("" + goods.id);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_TemaiDetailActivity, bundle);
                }

                // The requested count is one more than the current quantity, e.g. 3 becomes 4. The
                // local quantity stays the same until the server accepts the change.
                @Override
                public void onProductAdd(final GoodsEntity goods) {
                    final int currentCount = goods.quantity + 1;
                    JSONObject params = RequestBuilder.withQuantityForGoods("" + goods.id, "" + currentCount);
                    JsonRequest.post(ApiAction.UpdateCartProductNumber, params, new SimpleResponseListener() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            dialog = DialogUtils.showLoadingDialog(getActivity(), "数量增加中,请稍候...", false, false);
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            LogUtil.log("onProductAdd jsonObject=" + jsonObject.toString());
                            dismissLoading();

                            // After the local update, the total quantity over all items is sent
                            // out with the goods id and new count. The receiver built in
                            // createReceiver handles this same action name, so when it is
                            // delivered here the quantity is applied again and the list is
                            // redrawn.
                            updateQuantity(goods.id, currentCount);
                            int allCount = totalQuantity();
                            Bundle bundle = BundleFactory.shoppingProductBundle(goods.id, currentCount, allCount);
                            LocalBroadcasts.sendActionWithExtras("action.shopping.cart.option", bundle);
                        }

                        @Override
                        public void onFailure(String failureMsg, JSONObject data, FailureType error) {
                            dismissLoading();
                            ToastUtil.show("数量增加失败" + failureMsg);
                        }

                        // Skips the dismiss once the activity is no longer alive, so a response
                        // that arrives after the screen is gone does not touch its dialog.
                        private void dismissLoading() {
                            if (!isActivityAlive())
                                return;
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    });
                }

                // The minimum-order check runs first, then the floor of 1. For example, quantity 3
                // with minNum 3 stops at the first check (2 < 3), while quantity 1 with minNum 0
                // passes it (0 < 0 is false) and stops at the second.
                @Override
                public void onProductDel(final GoodsEntity goods) {
                    if (goods.quantity - 1 < goods.minNum) {
                        ToastUtil.show(ResourceUtil.getString(R.string.shopcart_minordertoast));
                        return;
                    }

                    if (goods.quantity <= 1) {
                        ToastUtil.show("数量不能小于1哦");
                        return;
                    }

                    // The count is only decremented after both checks pass, so a request is never
                    // sent for a count below minNum or below 1.
                    final int currentCount = goods.quantity - 1;
                    JSONObject params = RequestBuilder.withQuantityForGoods("" + goods.id, "" + currentCount);
                    JsonRequest.post(ApiAction.UpdateCartProductNumber, params, new SimpleResponseListener() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            dialog = DialogUtils.showLoadingDialog(getActivity(), "数量删减中,请稍候...", false, false);
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            LogUtil.log("onProductDel jsonObject=" + jsonObject.toString());
                            dismissLoading();

                            updateQuantity(goods.id, currentCount);
                            int allCount = totalQuantity();
                            Bundle bundle = BundleFactory.shoppingProductBundle(goods.id, currentCount, allCount);
                            LocalBroadcasts.sendActionWithExtras("action.shopping.cart.option", bundle);
                        }

                        @Override
                        public void onFailure(String failureMsg, JSONObject data, FailureType error) {
                            dismissLoading();
                            ToastUtil.show("数量删减失败" + failureMsg);
                        }

                        private void dismissLoading() {
                            if (!isActivityAlive())
                                return;
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    });
                }
            };

            /**
             * Only a null convertView makes a new ShopCartCell; a non-null one is cast to
             * ShopCartCell and rebound.
             */
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                     ViewGroup parent) {

                View cellHeader = convertView;
                if (cellHeader == null) {
                    cellHeader = new ShopCartCell(context);
                }

                ShopCartCell cellView = (ShopCartCell) cellHeader;
                cellView.bindDataToCell(getGoods(groupPosition, childPosition));
                cellView.setCellCallback(cellCallback);

                return cellHeader;
            }

            /**
             * Returns false, so the list does not treat children as selectable; item taps reach
             * the cell through cellCallback.onSelectItem.
             */
            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return false;
            }

            @Override
            public void onClick(View v) {

            }
        }

        /**
         * Joins the ids of checked items with commas and removes the trailing one, e.g. ids 12 and
         * 15 give "12,15". With nothing checked the string stays empty and is still passed to
         * confirmDelete.
         */
        public void deleteSelected() {
            StringBuilder deleteIds = new StringBuilder();
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    if (goods.payChecked) {
                        deleteIds.append(goods.id).append(",");
                    }
                }
            }
            if (deleteIds.length() > 0) {
                deleteIds.deleteCharAt(deleteIds.length() - 1);
            }
            confirmDelete(deleteIds.toString());
        }

        /**
         * Nothing is sent until the right-hand dialog action is tapped. On success the whole cart
         * is reloaded through refreshData, which also clears checkedStates, and a broadcast is
         * sent so other screens showing product details can refresh.
         */
        private void confirmDelete(final String deleteIds) {
            final SelectAlertDialog dialog = DialogUtils.showSelectAlertDialog(getActivity(), "删除", "是否删除商品?");
            dialog.setSelectActionCallback(new ISelectActionCallback() {
                @Override
                public void onActionLeft() {
                    dialog.dismiss();
                }

                @Override
                public void onActionRight() {
                    dialog.dismiss();
                    JSONObject obj = RequestBuilder.withGid(deleteIds);
                    JsonRequest.post(ApiAction.DeleteProductFromCartList, obj, new SimpleResponseListener() {

                        private Dialog loadingDialog;

                        @Override
                        public void onStart() {
                            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "删除中,请稍候...");
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            dismissLoading();
                            refreshData();
                            LocalBroadcasts.send("action.refrsh.temai.shop.detail");
                        }

                        @Override
                        public void onFailure(String failureMsg, JSONObject data, FailureType error) {
                            dismissLoading();
                            ToastUtil.show(failureMsg);
                        }

                        private void dismissLoading() {
                            if (!isActivityAlive())
                                return;
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        }

                    });
                }
            });
        }

        /**
         * Same id string as deleteSelected, but it takes every item in every group regardless of
         * its check flag.
         */
        public void deleteAll() {
            StringBuilder deleteIds = new StringBuilder();
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    deleteIds.append(goods.id).append(",");
                }
            }
            if (deleteIds.length() > 0) {
                deleteIds.deleteCharAt(deleteIds.length() - 1);
            }
            confirmDelete(deleteIds.toString());
        }

        /**
         * Marks every item checked, records each one in checkedStates so the next redraw keeps it,
         * rebuilds the view, and then sets the checked icon that onClick compares against.
         */
        public void selectAll() {
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    goods.payChecked = true;

                    checkedStates.put(goods.id, goods.payChecked);
                }
            }
            setupDataView();
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(mCheckAllDrawable, null, null, null);
        }

        /**
         * Mirror of selectAll: clears every flag, records it, rebuilds, and sets the unchecked
         * icon.
         */
        public void deselectAll() {
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    goods.payChecked = false;

                    checkedStates.put(goods.id, goods.payChecked);
                }
            }
            setupDataView();
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(mUnCheckDrawable, null, null, null);
        }

        /**
         * Shows the checked icon only when at least one item is checked and no item is unchecked.
         * An empty cart therefore shows the unchecked icon, even though isAllChecked returns true
         * for it.
         */
        public void refreshSelectAll() {
            if (hasChecked()) {
                if (isAllChecked()) {
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(mCheckAllDrawable, null, null, null);
                } else {
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(mUnCheckDrawable, null, null, null);
                }
            } else {
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(mUnCheckDrawable, null, null, null);
            }
        }

        /**
         * The tip is hidden when nothing is checked or the user already has a non-empty vip value.
         * Otherwise it shows the saving over checked rows, quantity times (price minus vip_price).
         * For example, price "100", vip_price 85 and quantity 2 give 30. A total of zero or less
         * hides the tip again.
         */
        private void updateVipPrice() {
            if (!hasChecked() || StringUtils.isNotEmpty(UserManager.getInstance().getUserInfo().vip)) {
                tipSummary.setVisibility(View.GONE);
                return;
            }

            float disPrice = 0;
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    if (goods.payChecked) {
                        float itemDiscount = Float.parseFloat(goods.price) - goods.vip_price;
                        disPrice += (goods.quantity * itemDiscount);
                    }
                }
            }
            tipSummary.setText(ResourceUtil.getFormattedString(R.string.shopcart_summarytip, disPrice));
            tipSummary.setVisibility(disPrice <= 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * break leaves only the inner loop, so later groups are still searched and a matching id
         * in another group is updated too. The value is also stored in checkedStates so
         * setupDataView restores it.
         */
        private void setChecked(String goodId, boolean checked) {
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    if (goods.id.equals(goodId)) {
                        goods.payChecked = checked;

                        checkedStates.put(goods.id, goods.payChecked);
                        break;
                    }
                }
            }
        }

        /**
         * Stops at the first unchecked item. An empty list, or groups with no items, leave
         * allChecked true.
         */
        public boolean isAllChecked() {
            boolean allChecked = true;
            boolean isFind = false;
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    if (!goods.payChecked) {
                        allChecked = false;
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
            return allChecked;
        }

        /**
         * Stops at the first checked item and returns false for an empty cart.
         */
        public boolean hasChecked() {
            boolean hasChecked = false;
            boolean isFind = false;
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    if (goods.payChecked) {
                        hasChecked = true;
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
            return hasChecked;
        }

        /**
         * Changes only the local model, not the server; callers run it after the server has
         * accepted the change or on a broadcast. As with setChecked, matches in later groups are
         * also updated.
         */
        private void updateQuantity(String goodId, int payCount) {
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    if (goods.id.equals(goodId)) {
                        goods.quantity = payCount;
                        break;
                    }
                }
            }
        }

        /**
         * Decides whether a quantity broadcast can be applied in place or needs a full reload.
         */
        private boolean containsProduct(String goodId) {
            boolean find = false;
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    if (goods.id.equals(goodId)) {
                        find = true;
                        break;
                    }
                }
                if (find) {
                    break;
                }
            }
            return find;
        }

        /**
         * Adds up units, not rows, over every item whether checked or not; e.g. quantities 2 and 3
         * give 5.
         */
        private int totalQuantity() {
            int count = 0;
            for (TagsEntityParent group : provider.getEntryList()) {
                for (GoodsEntity goods : group.items) {
                    count += goods.quantity;
                }
            }
            return count;
        }

        /**
         * This is the single action this fragment's receiver handles: quantity changes sent from
         * here or from another screen.
         */
        @Override
        protected String[] getActions() {
            return new String[]{"action.shopping.cart.option"};
        }

        @Override
        protected BroadcastReceiver createReceiver() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing count extra reads as 0. A goods id already in the cart gets its
                    // quantity updated and the list redrawn without a request; an unknown id means
                    // the cart changed elsewhere, so the whole cart is reloaded.
                    if (intent.getAction().equals("action.shopping.cart.option")) {
                        String goodId = intent.getStringExtra("action.extra.shopping.product.id");
                        int payCount = intent.getIntExtra("action.extra.shopping.product.count", 0);
                        if (containsProduct(goodId)) {
                            updateQuantity(goodId, payCount);
                            setupDataView();
                        } else {
                            refreshData();
                        }
                    }
                }
            };
        }

        /**
         * Implemented by the host activity; isEmpty is true when the provider has no supplier
         * groups.
         */
        public interface CartChangeListener {
            public void onCartChanged(boolean isEmpty);
        }
    }


}
