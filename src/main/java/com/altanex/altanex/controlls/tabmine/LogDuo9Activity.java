/*
 * Shows the user's Duo9 entries in two tabs: a manifest with check boxes, quantity controls and a
 * pay button, and a read-only record list. The activity hosts MyDuBaoFragment, which pages between
 * ManifestFragment and LogFragment and opens on the tab named by an intent extra. Each list
 * fragment hands its provider to the base class through createDataProvider and binds an adapter to
 * that provider's entry list. It redraws in setupDataView. In the manifest, cell callbacks, the
 * long-press menu and the pay button post requests. On success, the cell and menu handlers change
 * the provider's list in place and call setupDataView again, while the pay button's handler opens
 * payment.
 */
package com.altanex.altanex.controlls.tabmine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.LogDuo9ManifestProvider;
import com.altanex.altanex.providers.tabmine.LogDuo9RecordProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.tabmine.Duo9ManifestCell;
import com.altanex.altanex.view.tabmine.Duo9RecordCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class LogDuo9Activity extends BaseActionBarActivity {

    /**
     * The order of the constants matches the order of MyDuBaoFragment's fragment classes, because
     * a constant's position is used as the pager index.
     */
    public enum TabType {
        TabManifet,
        TabRecord
    }

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("我的夺酒");
        // MyDuBaoFragment is the activity's only content; the tabs live inside it.
        addFragmentToContainer(new MyDuBaoFragment());
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_right_dbcoin;
    }

    @Override
    public void onRightMenuClick(TextView button) {
        // The right action-bar button always opens the coin payment screen.
        ActivityNavigator.startActivityClass(this, ActivityAction.Action_CoinPaymentActivity);
    }

    /**
     * The provider's entry list is the state shared here. The adapter shows it, the cell callbacks
     * and removeItem edit entries in it, and updateTotalPrice and submitOrder read the check flags
     * and quantities from it.
     */
    public static class ManifestFragment extends PullRefreshListViewFragment {
        private TextView totalPriceView;
        private TextView payButton;

        /**
         * Created with the fragment, so createDataProvider and initViews both get this one
         * instance and the adapter sees the list the provider fills.
         */
        private LogDuo9ManifestProvider manifestProvider = new LogDuo9ManifestProvider();
        private ManifestAdapter manifestAdapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return this.manifestProvider;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_mine_duo9_mainfest;
        }

        @Override
        protected void initViews(ViewGroup rootTopView, Bundle savedInstanceState) {
            super.initViews(rootTopView, savedInstanceState);

            this.totalPriceView = (TextView) this.rootView.findViewById(R.id.shoopingcart_bottom_price);
            this.payButton = (TextView) this.rootView.findViewById(R.id.shoopingcart_bottom_pay);
            // The pay button routes to this fragment's onClick, which only reacts to this button.
            this.payButton.setOnClickListener(this);

            // The adapter starts on the provider's own list; setupDataView passes that list in
            // again after each load or edit.
            this.manifestAdapter = new ManifestAdapter(getActivity(), this.manifestProvider.getEntryList());
            this.listView.setAdapter(this.manifestAdapter);
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.PULL_FROM_START;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            // Loading starts when the tab becomes visible, not when the fragment is created.
            return FragmentLoadMode.OnFragmentVisible;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read through the parent's adapter, so position is resolved by whatever
            // adapter the list view actually holds.
            Duo9Model model = (Duo9Model) parent.getAdapter().getItem(position);
            Bundle bundle = BundleFactory.duobaoBundle(model);
            ActivityNavigator.startActivityClass(this.getActivity(), ActivityAction.Action_Duo9DetailActivity, bundle);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Duo9Model model = (Duo9Model) parent.getAdapter().getItem(position);
            this.showItemMenu(model);
            // Returning true consumes the long press, so the item's click handler does not also
            // open the detail screen.
            return true;
        }

        @Override
        protected void setupDataView() {
            // When the list is empty, only the empty view is shown; the footer keeps its last
            // total and count.
            if (!this.manifestProvider.getEntryList().isEmpty()) {
                this.manifestAdapter.setDataSource(this.manifestProvider.getEntryList());
                this.updateTotalPrice();
            } else {
                this.showEmptyView("暂无清单");
            }
        }

        @Override
        protected String[] getActions() {
            // The receiver below is registered for this action; a broadcast with any other action
            // is ignored in onReceive.
            return new String[]{"action.paysuccess.duo9"};
        }

        @Override
        protected BroadcastReceiver createReceiver() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("action.paysuccess.duo9")) {
                        // After a Duo9 payment succeeds, the manifest is reset and loaded again
                        // through the base class.
                        resetAndLoadData();
                    }
                }
            };
        }

        /**
         * Walks the whole list and adds up checked entries only. For example, if the checked
         * entries have quantity 2 and 5 and an unchecked one has 3, count is 2 and totalPrice is
         * 7.0. The footer then shows 7.0 through the pay_rmb format, and the button shows (2).
         */
        private void updateTotalPrice() {
            int count = 0;
            float totalPrice = 0;
            for (Duo9Model model : this.manifestProvider.getEntryList()) {
                if (model.isShoppingCartListIsCheck) {
                    ++count;
                    totalPrice += model.quantity;
                }
            }
            totalPriceView.setText("金额" + ResourceUtil.getString(R.string.pay_rmb, totalPrice));
            this.payButton.setText("去结算(" + count + ")");
        }

        /*
        *   事件监听器
        * */

        @Override
        public void onClick(View view) {
            if (view == this.payButton) {
                this.submitOrder();
            }
        }

        /*
        *   数据相关处理逻辑
        * */

        private Duo9ManifestCell.DuobaoCartCallback cartCallback = new Duo9ManifestCell.DuobaoCartCallback() {

            @Override
            public void onSelectChange(boolean isSelected, Duo9Model model) {
                // The entry is found again through indexOf, which matches by equals. The flag is
                // written onto the list's element, and setupDataView then redraws the rows and
                // recomputes the footer.
                int index = manifestProvider.getEntryList().indexOf(model);
                manifestProvider.getEntryList().get(index).isShoppingCartListIsCheck = isSelected;

                setupDataView();
            }

            @Override
            public void onProductAdd(final Duo9Model model) {
                // The requested quantity is the current one plus the step. With quantity 3 and
                // advance 1, the server is asked for 4. The local value changes only after
                // success, when += advance brings it to 4.
                int quantity = model.quantity + model.advance;
                JSONObject requestParam = RequestBuilder.withBidAndQuantity("" + model.id, "" + quantity);
                JsonRequest.post(ApiAction.DuobaoCartUpdate, requestParam, new SimpleResponseListener() {

                    // Each request has its own dialog. onStart shows it, and both outcomes close
                    // it through dismissLoading.
                    private Dialog loadingDialog;

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        dismissLoading();

                        int index = manifestProvider.getEntryList().indexOf(model);
                        // The model is looked up at response time, so the list element updated is
                        // the one that equals the captured model.
                        manifestProvider.getEntryList().get(index).quantity += model.advance;
                        setupDataView();
                    }

                    @Override
                    public void onFailure(String statusDesc, JSONObject jsonObject, FailureType apiError) {
                        dismissLoading();
                        ToastUtil.show(statusDesc);
                    }

                    @Override
                    public void onStart() {
                        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "修改中,请稍候...", false, false);
                    }

                    private void dismissLoading() {
                        // Dialog work is skipped once the activity is gone; the field is cleared
                        // so a second call does nothing.
                        if (isActivityAlive()) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        }
                    }
                });
            }

            @Override
            public void onProductDel(final Duo9Model model) {
                // A decrease that would leave less than 1 is refused here.
                if (model.quantity - model.advance < 1) {
                    // With quantity 2 and advance 1 the request asks for 1. With quantity 1 it
                    // stops here and sends nothing.
                    ToastUtil.show("数量不能小于1件");
                } else {
                    // The request decreases by advance, and on success the local value is reduced
                    // by advance as well.
                    int afterQuantity = model.quantity - model.advance;
                    JSONObject requestParam = RequestBuilder.withBidAndQuantity("" + model.id, "" + afterQuantity);
                    JsonRequest.post(ApiAction.DuobaoCartUpdate, requestParam, new SimpleResponseListener() {

                        private Dialog loadingDialog;

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            dismissLoading();

                            int index = manifestProvider.getEntryList().indexOf(model);
                            // This recomputes quantity minus advance from the captured model at
                            // response time and assigns it, rather than subtracting from the
                            // element's value.
                            manifestProvider.getEntryList().get(index).quantity = model.quantity - model.advance;
                            setupDataView();
                        }

                        @Override
                        public void onFailure(String statusDesc, JSONObject jsonObject, FailureType apiError) {
                            dismissLoading();
                            ToastUtil.show(statusDesc);
                        }

                        @Override
                        public void onStart() {
                            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "修改中,请稍候...", false, false);
                        }

                        private void dismissLoading() {
                            if (isActivityAlive()) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            }
                        }
                    });

                    // This redraw runs right after the request is queued, before any response, so
                    // it shows the values as they were; the success handler redraws again after
                    // the change.
                    setupDataView();
                }
            }
        };

        /**
         * Builds a JSON object that maps each checked entry's id, as a string key, to its
         * quantity. For example, id 12 with quantity 3 and id 15 with quantity 1 give
         * {"12":3,"15":1}. That object is wrapped by RequestBuilder.withBbs and posted. On
         * success, the order number is passed to the payment screen. Exceptions from building or
         * posting are caught and only printed.
         */
        private void submitOrder() {
            try {
                JSONObject localJSONObject = new JSONObject();
                try {
                    for (Duo9Model model : this.manifestProvider.getEntryList()) {
                        if (model.isShoppingCartListIsCheck) {
                            localJSONObject.put("" + model.id, model.quantity);
                        }
                    }
                } catch (Exception localException) {
                    localException.printStackTrace();
                }

                // A JSONObject with no keys serializes to "{}", so this test fails exactly when no
                // entry is checked.
                if (!localJSONObject.toString().equals("{}") && !"".equals(localJSONObject.toString())) {
                    JSONObject jsonObject = RequestBuilder.withBbs(localJSONObject);
                    LogUtil.log("requestParam=" + jsonObject.toString());

                    JsonRequest.post(ApiAction.StartDuoBaoXianDan, jsonObject, new SimpleResponseListener() {

                        private Dialog loadingDialog;

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            dismissLoading();

                            LogUtil.log("jsonObject StartDuoBaoXianDan jsonObject=" + jsonObject.toString());
                            // The order number sits inside a nested "order" object of the
                            // response, under "order_no".
                            JSONObject jsonArray = JsonUtils.getJSONObject("order", jsonObject);
                            String orderId = JsonUtils.getString("order_no", jsonArray);
                            LogUtil.log("jsonObject orderId=" + orderId);

                            Bundle localBundle = BundleFactory.payOrderIdBundle(orderId);
                            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_Duo9PaymentActivity, localBundle);
                        }

                        @Override
                        public void onFailure(String statusDesc, JSONObject jsonObject, FailureType apiError) {
                            dismissLoading();
                            ToastUtil.show(statusDesc);
                        }

                        @Override
                        public void onStart() {
                            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "下单中,请稍候...", false, false);
                        }

                        private void dismissLoading() {
                            if (isActivityAlive()) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            }
                        }
                    });
                    // Leaving here skips the no-selection toast below, which is reached only when
                    // nothing was checked.
                    return;
                }

                ToastUtil.show("您还没有选择任何需要结算的商品");
            } catch (Exception paramView) {
                paramView.printStackTrace();
            }
        }

        /**
         * Shows a bottom popup with two options. Index 0 deletes the entry; any other index only
         * closes the popup. The popup and the model are captured by the callback, so each long
         * press gets its own pair.
         */
        private void showItemMenu(final Duo9Model model) {
            ArrayList<String> menuList = new ArrayList<String>();
            menuList.add("删除");
            menuList.add("取消");
            MenuListView menuListView = new MenuListView(getActivity());
            menuListView.setMenuList(menuList);
            final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuListView);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

            menuListView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {

                @Override
                public void onItemClick(int clickIndex) {
                    // The popup closes first, whatever was tapped.
                    popupWindow.dismiss();

                    switch (clickIndex) {
                        case 0:
                            removeItem(model);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    popupWindow.dismiss();
                }
            });
        }

        /**
         * Posts the removal by id. The entry leaves the provider's list only after the server
         * succeeds, removed by equals. setupDataView then shows the empty view if it was the last
         * one.
         */
        private void removeItem(final Duo9Model model) {
            JSONObject jsonObject = RequestBuilder.withBid("" + model.id);
            JsonRequest.post(ApiAction.DuoBaoCartRemove, jsonObject, new SimpleResponseListener() {
                private Dialog loadingDialog;

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    dismissLoading();

                    manifestProvider.getEntryList().remove(model);
                    setupDataView();
                }

                @Override
                public void onFailure(String statusDesc, JSONObject jsonObject, FailureType apiError) {
                    dismissLoading();
                    ToastUtil.show(statusDesc);
                }

                @Override
                public void onStart() {
                    loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "删除中,请稍候...", false, false);
                }

                private void dismissLoading() {
                    if (isActivityAlive()) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                }
            });
        }

        /**
         * This is an inner class so getView can reach the fragment's cartCallback.
         */
        private class ManifestAdapter extends BaseModelAdapter<Duo9Model> {

            public ManifestAdapter(Context context, List<Duo9Model> dataSource) {
                super(context, dataSource);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Duo9ManifestCell cell;
                if (convertView == null) {
                    // A new cell is made only when the list has no view to reuse; otherwise the
                    // recycled view is cast back to a Duo9ManifestCell.
                    cell = new Duo9ManifestCell(mContext);
                } else {
                    cell = (Duo9ManifestCell) convertView;
                }

                // The callback is set on every bind, because a recycled cell may come from any
                // row; the callback identifies the row by the model it passes, not by the cell.
                cell.setCellCallback(cartCallback);
                cell.bindDataToCell(this.getItem(position));
                return cell;
            }
        }
    }

    /**
     * A read-only list of the current user's Duo9 records. Taps open the same detail screen as the
     * manifest, but there is no long-press menu and no footer.
     */
    public static class LogFragment extends PullRefreshListViewFragment {
        private LogDuo9RecordProvider recordProvider = new LogDuo9RecordProvider();
        private RecordAdapter recordAdapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The provider is given the user id and type in onCreate, before any load. This reads
            // getUserInfo() directly, so user info must already be present when the fragment is
            // created.
            recordProvider.setReqUserId(UserManager.getInstance().getUserInfo().userId);
            recordProvider.setReqUserType(UserManager.getInstance().getUserInfo().userType);
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return recordProvider;
        }

        @Override
        protected void initViews(ViewGroup rootTopView, Bundle savedInstanceState) {
            super.initViews(rootTopView, savedInstanceState);
            recordAdapter = new RecordAdapter(getActivity(), this.recordProvider.getEntryList());
            listView.setAdapter(recordAdapter);
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.PULL_FROM_START;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentVisible;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Duo9Model model = (Duo9Model) parent.getAdapter().getItem(position);
            Bundle bundle = BundleFactory.duobaoBundle(model);
            ActivityNavigator.startActivityClass(this.getActivity(), ActivityAction.Action_Duo9DetailActivity, bundle);
        }

        @Override
        protected void setupDataView() {
            // Unlike the manifest, this only rebinds the list and shows no empty message.
            recordAdapter.setDataSource(this.recordProvider.getEntryList());
        }

        /**
         * This is static because it needs no fragment state, unlike ManifestAdapter.
         */
        private static class RecordAdapter extends BaseModelAdapter<Duo9Model> {

            public RecordAdapter(Context context, List<Duo9Model> dataSource) {
                super(context, dataSource);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Duo9RecordCell cell;
                if (convertView == null) {
                    cell = new Duo9RecordCell(mContext);
                } else {
                    cell = (Duo9RecordCell) convertView;
                }

                cell.bindDataToCell(this.getItem(position));
                return cell;
            }
        }
    }

    /**
     * The tab host. getTitles and getFragmentClasses must stay the same length and in the same
     * order as TabType.
     */
    public static class MyDuBaoFragment extends PageTabIndicatoFragment {
        private TabType tabType;

        @Override
        protected void handleIntent(Intent intent) {
            super.handleIntent(intent);
            // This is null when the intent carries no such extra.
            this.tabType = (TabType) intent.getSerializableExtra("activity.myrecord.inner.type");
        }

        @Override
        protected String[] getTitles() {
            return new String[]{
                    "我的清单",
                    "我的记录"
            };
        }

        @Override
        protected Class<?>[] getFragmentClasses() {
            return new Class<?>[]{
                    ManifestFragment.class,
                    LogFragment.class};
        }

        @Override
        protected void initViews(ViewGroup views, Bundle savedInstanceState) {
            super.initViews(views, savedInstanceState);

            TabType[] tabTypes = TabType.values();
            int length = tabTypes.length;

            int index = 0;
            // Counts constants until one equals tabType. TabRecord stops at 1 and TabManifet at 0.
            // A null or missing tabType never matches, so index ends at the length, 2.
            for (int i = 0; i < length && tabTypes[i] != tabType; ++i) {
                ++index;
            }
            LogUtil.log("index=" + index);
            this.viewPager.setCurrentItem(index);
        }
    }
}
