/*
 * Shows the user's saved addresses in a pull-to-refresh list, and what a tap does depends on the
 * AddressManagerType read from the intent. For the system source a tap asks the server to make
 * that address the default. For the order, invoice and duobao sources a tap turns the address into
 * an EditAddressExtra, broadcasts it under a source-specific action and closes the screen. The
 * right menu toggles an edit mode that shows per-cell options for delete and edit. Add and edit
 * open AddressEditsActivity, whose result returns as an add or fix broadcast. This fragment's
 * receiver turns that broadcast into an API call and then reloads the list.
 */
package com.altanex.altanex.controlls.common;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.common.AddressEditsActivity.AddressEditType;
import com.altanex.altanex.controlls.common.AddressEditsActivity.EditAddressExtra;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.common.AddressModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.common.AddressListProvider;
import com.altanex.altanex.view.address.AddressListCell;
import com.altanex.altanex.view.dialog.DialogUtils;

import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class AddressManagerActivity extends BaseActionBarActivity {
    protected AddressListFragment listFragment    = new AddressListFragment();
    /**
     * handleIntent overwrites this without a null check, so a missing extra sets it to null rather
     * than keeping AddressSystem.
     */
    protected AddressManagerType  sourceType      = AddressManagerType.AddressSystem;

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle(sourceType.label);
        setContentFragment(listFragment);
    }

    @Override
    protected void handleIntent(Intent intent) {
        sourceType = (AddressManagerType) intent.getSerializableExtra("activity.addressmanager.from.inner.type");
    }

    @Override
    public void onRightMenuClick(TextView v) {
        // The right menu is the edit-mode switch; the fragment also changes the menu text.
        listFragment.toggleEditMode();
    }

    /**
     * List fragment that owns the data provider, the adapter and the edit-mode state, and handles
     * taps, server calls and the broadcasts from the edit screen.
     */
    public static class AddressListFragment extends PullRefreshListViewFragment {
        private AddressListProvider provider    = new AddressListProvider();
        private AddressListAdapter  adapter;
        /**
         * True while cells show their options. toggleEditMode flips it and refreshList always
         * resets it to false.
         */
        private boolean             showingOptions = false;
        private AddressManagerType  sourceType     = AddressManagerType.AddressSystem;
        private View                addButton;

        @Override
        protected PageDataProvider createDataProvider() {
            return provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_address_list;
        }

        @Override
        protected void handleIntent(Intent intent) {
            super.handleIntent(intent);
            // Keeps its own copy of the source type, read from the same extra key the activity
            // uses.
            sourceType = (AddressManagerType) intent.getSerializableExtra("activity.addressmanager.from.inner.type");
        }

        @Override
        protected void setupDataView() {
            // For every source except the system one, each loaded entry's flag is set to "0"
            // before binding, whatever the server sent.
            if (sourceType != AddressManagerType.AddressSystem) {
                for (AddressModel model : provider.getEntryList()) {
                    model.flag = "0";
                }
            }
            adapter.setDataSource(provider.getEntryList());
            refreshList();
        }

        @Override
        protected void initViews(ViewGroup root, Bundle savedInstanceState) {
            super.initViews(root, savedInstanceState);
            addButton = rootView.findViewById(R.id.addresslist_add);
            addButton.setOnClickListener(this);
            // The adapter starts on the provider's entry list, and later setDataSource calls pass
            // that same list again after it changes.
            adapter = new AddressListAdapter(getActivity(), provider.getEntryList());
            listView.setAdapter(adapter);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            AddressModel model = (AddressModel) adapterView.getAdapter().getItem(position);
            // In edit mode a tap picks nothing; it only leaves edit mode through refreshList.
            if (model.isShowOption) {
                refreshList();
            } else {
                if (sourceType == AddressManagerType.AddressSystem) {
                    setDefaultAddress(model);
                } else if (sourceType == AddressManagerType.AddressOrder) {
                    openOrderUpdate(model);
                } else if (sourceType == AddressManagerType.AddressFaPaio) {
                    openFapiaoUpdate(model);
                } else if (sourceType == AddressManagerType.AddressDuobao) {
                    openDuobaoUpdate(model);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v == addButton) {
                // Opens the edit screen in add mode with no address, which that screen turns into
                // an empty form. The result comes back as the add broadcast handled in
                // createReceiver.
                Bundle bundle = BundleFactory.addressEditBundle(AddressEditType.AddressAdd, null);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_AddressEditsActivity, bundle);
            }
        }

        public void toggleEditMode() {
            if (!showingOptions) {
                showingOptions = true;
                ((AddressManagerActivity) getActivity()).getActionBarView().setRightMenuText(R.string.actionbar_right_over);
            } else {
                showingOptions = false;
                ((AddressManagerActivity) getActivity()).getActionBarView().setRightMenuText(R.string.actionbar_right_edit);
            }

            // Every model mirrors the new mode so the adapter can draw the options for each cell
            // after the rebind.
            for (AddressModel model : provider.getEntryList()) {
                model.isShowOption = showingOptions;
            }
            adapter.setDataSource(provider.getEntryList());
        }

        private void setDefaultAddress(final AddressModel address) {
            // The request is sent only when the tapped address has a non-empty flag; otherwise the
            // tap does nothing.
            if (!StringUtils.isEmpty(address.flag)) {
                JSONObject params = RequestBuilder.withId(address.id);
                JsonRequest.post(ApiAction.AddressDefault, params, new SimpleResponseListener() {
                    private Dialog dialog;

                    @Override
                    public void onStart() {
                        dialog = DialogUtils.showLoadingDialog(getActivity(), "设置默认地址中,请稍候...");
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissLoading();
                        // On success the tapped address, matched by id, gets "1" and every other
                        // entry gets "0". For example, tapping the second of three addresses
                        // leaves the flags as 0, 1, 0.
                        for (AddressModel model : provider.getEntryList()) {
                            if (address.id.equals(model.id)) {
                                model.flag = "1";
                            } else {
                                model.flag = "0";
                            }
                        }
                        adapter.setDataSource(provider.getEntryList());
                        refreshList();
                    }

                    @Override
                    public void onFailure(String error, JSONObject response, FailureType type) {
                        dismissLoading();
                        ToastUtil.show("设置默认地址失败:" + error);
                    }

                    public void dismissLoading() {
                        // Dismisses only while the activity is alive and a dialog was shown, and
                        // clears the reference so a second call does nothing.
                        if (isActivityAlive() && dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                });
            }
        }

        /**
         * The three open*Update methods build the same extra from the model and differ only in the
         * broadcast action. Each one closes the screen right after sending.
         */
        private void openDuobaoUpdate(AddressModel model) {
            // The arguments follow EditAddressExtra's reversed order: address as detail, then
            // district, city, province, mobile and name.
            EditAddressExtra extra = new EditAddressExtra(model.address, model.addr_d, model.addr_c, model.addr_p, model.mp, model.name);
            Bundle bundle = new Bundle();
            bundle.putSerializable("action.extra.address.objcet", extra);
            LocalBroadcasts.send("action.address.update.duobao", bundle);
            finishActivity();
        }

        private void openFapiaoUpdate(AddressModel model) {
            EditAddressExtra extra = new EditAddressExtra(model.address, model.addr_d, model.addr_c, model.addr_p, model.mp, model.name);
            Bundle bundle = new Bundle();
            bundle.putSerializable("action.extra.address.objcet", extra);
            LocalBroadcasts.send("action.address.update.fapiao", bundle);
            finishActivity();
        }

        private void openOrderUpdate(AddressModel model) {
            EditAddressExtra extra = new EditAddressExtra(model.address, model.addr_d, model.addr_c, model.addr_p, model.mp, model.name);
            Bundle bundle = new Bundle();
            bundle.putSerializable("action.extra.address.objcet", extra);
            LocalBroadcasts.send("action.address.update", bundle);
            finishActivity();
        }

        private void refreshList() {
            // Any refresh ends edit mode.
            showingOptions = false;

            // An empty list gets no right menu text, so there is nothing to tap; otherwise the
            // menu shows the edit label.
            if (provider.getEntryList().isEmpty()) {
                ((AddressManagerActivity) getActivity()).getActionBarView().setRightMenuText("");
            } else {
                ((AddressManagerActivity) getActivity()).getActionBarView().setRightMenuText(R.string.actionbar_right_edit);
            }

            for (AddressModel model : provider.getEntryList()) {
                model.isShowOption = showingOptions;
            }
            adapter.setDataSource(provider.getEntryList());
        }

        private void deleteAddress(final AddressModel address) {
            JSONObject params = RequestBuilder.withId(address.id);
            JsonRequest.post(ApiAction.AddressDel, params, new SimpleResponseListener() {
                private Dialog dialog;

                @Override
                public void onStart() {
                    dialog = DialogUtils.showLoadingDialog(getActivity(), "删除中,请稍候...");
                }

                @Override
                public void onSuccess(JSONObject response) {
                    dismissLoading();
                    // On success the entry is removed from the local list instead of reloading it
                    // from the server.
                    provider.getEntryList().remove(address);
                    adapter.setDataSource(provider.getEntryList());
                    refreshList();
                }

                @Override
                public void onFailure(String error, JSONObject response, FailureType type) {
                    dismissLoading();
                    ToastUtil.show("删除失败:" + error);
                }

                public void dismissLoading() {
                    if (isActivityAlive() && dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
        }

        /**
         * Set by onEdit just before the edit screen opens, and read when the fix broadcast
         * arrives. A fix always targets the address that was edited most recently.
         */
        private String editingAddressId;
        @Override
        protected BroadcastReceiver createReceiver() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Sent by the edit screen's submit in add mode. The extra holds the form
                    // values, and the server call happens here.
                    if ("action.address.add".equals(intent.getAction())) {
                        EditAddressExtra extra = (EditAddressExtra) intent.getSerializableExtra("action.extra.address.objcet");
                        JSONObject param = RequestBuilder.addressAddParams(extra.phone, extra.name, extra.province, extra.city, extra.district, extra.detail);
                        JsonRequest.post(ApiAction.AddressAdd, param, new SimpleResponseListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // A successful add or modify reloads the list from the start and
                                // leaves edit mode.
                                resetAndLoadData();
                                refreshList();
                            }

                            @Override
                            public void onFailure(String error, JSONObject response, FailureType type) {
                                ToastUtil.show("添加失败:" + error);
                            }
                        });
                    } else if ("action.address.fix".equals(intent.getAction())) {
                        EditAddressExtra extra = (EditAddressExtra) intent.getSerializableExtra("action.extra.address.objcet");
                        // The modify request takes its id from editingAddressId, because the
                        // broadcast extra holds only the form fields.
                        JSONObject param = RequestBuilder.addressModifyParams(editingAddressId, extra.phone, extra.name, extra.province, extra.city, extra.district, extra.detail);
                        JsonRequest.post(ApiAction.AddressModify, param, new SimpleResponseListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                resetAndLoadData();
                                refreshList();
                            }

                            @Override
                            public void onFailure(String error, JSONObject response, FailureType type) {
                                ToastUtil.show("修改失败:" + error);
                            }
                        });
                    }
                }
            };
        }

        @Override
        protected String[] getActions() {
            // Only add and fix reach this receiver; the three update actions sent by the
            // open*Update methods are not registered here.
            return new String[] { "action.address.add", "action.address.fix" };
        }

        // ////////////////////////////////////////////
        private class AddressListAdapter extends BaseModelAdapter<AddressModel> implements AddressListCell.AddressCellClickListener {
            public AddressListAdapter(Context context, List<AddressModel> seedList) {
                super(context, seedList);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when one is given and creates a new one only when needed.
                if (convertView == null) {
                    convertView = new AddressListCell(mContext);
                }

                AddressListCell cell = (AddressListCell) convertView;
                cell.bindDataToCell((AddressModel) getItem(position));
                // The listener is set again on every bind, so a recycled cell always reports to
                // this adapter.
                cell.setAddressCellClickListener(this);
                return convertView;
            }

            @Override
            public void onDel(AddressModel model) {
                deleteAddress(model);
            }

            @Override
            public void onEdit(AddressModel model) {
                // The id is stored before navigating so the later fix broadcast can name the
                // address to modify.
                editingAddressId = model.id;
                EditAddressExtra extra = new EditAddressExtra();
                extra.province = model.addr_p;
                extra.city = model.addr_c;
                extra.district = model.addr_d;
                extra.detail = model.address;
                extra.name = model.name;
                extra.phone = model.mp;
                Bundle bundle = BundleFactory.addressEditBundle(AddressEditType.AddressFix, extra);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_AddressEditsActivity, bundle);
            }
        }
    }

    // ////////////////////////////////////////////////
    public static enum AddressManagerType {
        /**
         * Each label is the manager's title, and each value chooses one branch in onItemClick.
         */
        AddressFaPaio("选择发票地址"), AddressOrder("选择收货地址"), AddressDuobao("补全收货地址"), AddressSystem("设置默认地址");
        public String label;

        private AddressManagerType(String label){
            this.label = label;
        }
    }
}
