/*
 * Lets the user set the invoice (fapiao) details for one order. A fragment loads the saved invoice
 * through its provider and fills in the header and address widgets. The user picks the header type
 * and address mode from bottom popup menus. The action-bar save button calls submitFapiao, which
 * checks the input, posts it as JSON, broadcasts a change and closes the screen. A local broadcast
 * can also push in an address chosen on another screen.
 */
package com.altanex.altanex.controlls.pay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.common.AddressEditsActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.common.FapiaoModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.FapiaoProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.pay.PayAddressView;

import java.util.ArrayList;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * Thin host activity that supplies the title and save button and passes the save click to its
 * single fragment.
 */
public class PayFapiaoActivity extends BaseActionBarActivity {

    /**
     * Created when the activity is built so that onRightMenuClick always reaches the same instance
     * that initViews put in the container.
     */
    private FapiaoFragment fapiaoFragment = new FapiaoFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("设置发票信息");
        addFragmentToContainer(fapiaoFragment);
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_right_save;
    }

    /**
     * All validation and the network request happen in the fragment, so a save with bad input just
     * shows a toast and stays on this screen.
     */
    @Override
    public void onRightMenuClick(TextView menuview) {
        fapiaoFragment.submitFapiao();
    }

    /**
     * 发票信息的Fragment
     */
    public static class FapiaoFragment extends PageDataFragment {
        /**
         * The same instance is returned by createDataProvider and read in setupDataView, so the
         * model that setupDataView reads is the one this provider loaded.
         */
        private FapiaoProvider fapiaoProvider = new FapiaoProvider();
        // data
        private String orderId;
        // views
        private View taitouLayout, contentLayout, addressLayout;
        private TextView taitouText, addressText;
        private View enterpriseLayout;
        private EditText enterpriseNameEdit, enterpriseCodeEdit;
        private PayAddressView addressView;

        @Override
        protected int getLayoutId() {
            return R.layout.view_pay_fapiao;
        }

        @Override
        protected void handleIntent(Intent intent) {
            super.handleIntent(intent);
            // Read from the "pay.order.id" extra and passed unchanged as the first argument to
            // RequestBuilder.create; it stays null if the extra is missing.
            orderId = intent.getStringExtra("pay.order.id");
        }

        @Override
        protected void initViews(ViewGroup parentView, Bundle savedInstanceState) {
            taitouLayout = rootView.findViewById(R.id.fapiao_taitou_layout);
            contentLayout = rootView.findViewById(R.id.fapiao_content_layout);
            addressLayout = rootView.findViewById(R.id.fapiao_address_layout);
            taitouText = (TextView) rootView.findViewById(R.id.fapiao_taitou_text);
            addressText = (TextView) rootView.findViewById(R.id.fapiao_address_text);
            enterpriseLayout = rootView.findViewById(R.id.fapiao_enterprise);
            enterpriseNameEdit = (EditText) rootView.findViewById(R.id.fapiao_enterprise_name);
            enterpriseCodeEdit = (EditText) rootView.findViewById(R.id.fapiao_enterprise_code);
            addressView = (PayAddressView) rootView.findViewById(R.id.addressview);
            addressView.setPayTitle("发票寄送地址");
            addressView.setAddressEditStyle(PayAddressView.AddressEditStyle.PayAddressSelectFapiao);
            // Hidden until setupDataView, the address menu or the address broadcast decides that a
            // separate address is in use.
            addressView.setVisibility(View.GONE);
            taitouLayout.setOnClickListener(this);
            contentLayout.setOnClickListener(this);
            addressLayout.setOnClickListener(this);
        }

        public void submitFapiao() {
            // 请求参数
            String head;
            String corp_id = "";
            // The header type is read back from the label text rather than kept in a separate
            // field, so these labels must match the strings that the menu and setupDataView write.
            // For example, the label "单位" with a filled name and an empty tax code shows a toast
            // and returns before any request is made.
            String taitou = taitouText.getText().toString();
            if ("个人".equals(taitou)) {
                head = "个人";
            } else {
                head = enterpriseNameEdit.getText().toString();
                if (StringUtils.isEmpty(head)) {
                    ToastUtil.show("抬头不能为空");
                    return;
                }
                corp_id = enterpriseCodeEdit.getText().toString();
                if (StringUtils.isEmpty(corp_id)) {
                    ToastUtil.show("税号不能为空");
                    return;
                }
            }
            // The content code is fixed and cannot be chosen on this screen.
            String content = "2";
            String consistent;
            // The consistent flag is also derived from label text: "与收货地址一致" gives "1", and any
            // other text, including "使用其它地址", gives "0".
            String cons = addressText.getText().toString();
            if ("与收货地址一致".equals(cons)) {
                consistent = "1";
            } else {
                consistent = "0";
            }
            JSONObject params;
            // When StringUtils.isTrue accepts the flag, all six address arguments are sent as
            // empty strings. Otherwise the address typed into addressView must pass isComplete
            // before its values are sent.
            if (StringUtils.isTrue(consistent)) {
                params = RequestBuilder.create(orderId, head, corp_id, content, consistent, "", "", "", "", "", "");
            } else {
                // 校验地址
                if (!AddressEditsActivity.EditAddressExtra.isComplete(addressView.getEditAddress())) {
                    ToastUtil.show("请补全发票寄送地址");
                    return;
                }
                // 补充参数
                params = RequestBuilder.create(orderId, head, corp_id, content, consistent, addressView.getExtraPhone(),
                        addressView.getExtraName(), addressView.getExtraProvice(), addressView.getExtraCity(),
                        addressView.getExtraDis(), addressView.getExtraDetail());
            }
            // 请求
            JsonRequest.post(ApiAction.FapiaoSave, params, new SimpleResponseListener() {
                // Kept per request inside the anonymous listener, so each save has its own dialog
                // reference.
                private Dialog loadingDialog;

                @Override
                public void onStart() {
                    super.onStart();
                    loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "发票信息保存中,请稍候...");
                }

                @Override
                public void onFailure(String errorMsg, JSONObject errorInfo, FailureType error) {
                    super.onFailure(errorMsg, errorInfo, error);
                    dismissLoading();
                    ToastUtil.show("发票信息保存失败:" + errorMsg);
                }

                @Override
                public void onSuccess(JSONObject responseJSON) {
                    super.onSuccess(responseJSON);
                    dismissLoading();
                    // 通知更新
                    LocalBroadcasts.send("action.change.fapiao");
                    // 返回上一页面
                    finishActivity();
                }

                // Skips the dismiss when isActivityAlive returns false. It clears the field after
                // dismissing, so a second call does nothing.
                private void dismissLoading() {
                    if (isActivityAlive() && loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Only the header and address rows open menus.
            if (v == taitouLayout) {
                showTaitouMenu();
            } else if (v == addressLayout) {
                showAddressMenu();
            }
        }

        /**
         * Offers three entries. Positions 0 and 1 set the header label and show or hide the
         * enterprise fields, and position 2 ("取消") only closes the popup. Because submitFapiao
         * reads the label, this choice decides which fields are validated.
         */
        private void showTaitouMenu() {
            ArrayList<String> list = new ArrayList<String>();
            list.add("个人");
            list.add("单位");
            list.add("取消");
            // menu View
            MenuListView menuView = new MenuListView(getActivity());
            menuView.setMenuList(list);
            // The popup is shown at the bottom of rootView before the callback is attached. Both
            // callbacks dismiss it through the final local variable.
            final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuView);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            menuView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
                @Override
                public void onItemClick(int position) {
                    popupWindow.dismiss();
                    if (position == 0) {
                        taitouText.setText("个人");
                        enterpriseLayout.setVisibility(View.GONE);
                    }
                    if (position == 1) {
                        taitouText.setText("单位");
                        enterpriseLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCancel() {
                    popupWindow.dismiss();
                }
            });
        }

        /**
         * Works like the header menu. Position 1 reveals addressView for manual entry, and
         * position 0 hides it and makes submitFapiao send empty address fields.
         */
        private void showAddressMenu() {
            ArrayList<String> list = new ArrayList<String>();
            list.add("与收货地址一致");
            list.add("使用其它地址");
            list.add("取消");
            // menu View
            MenuListView menuView = new MenuListView(getActivity());
            menuView.setMenuList(list);
            final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuView);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            menuView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
                @Override
                public void onItemClick(int position) {
                    popupWindow.dismiss();
                    if (position == 0) {
                        addressText.setText("与收货地址一致");
                        addressView.setVisibility(View.GONE);
                    } else if (position == 1) {
                        addressText.setText("使用其它地址");
                        addressView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCancel() {
                    popupWindow.dismiss();
                }
            });
        }

        @Override
        protected BroadcastReceiver createReceiver() {
            // Sets the label to "使用其它地址" along with the received address. The next save then sends
            // consistent "0" and validates that address.
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("action.address.update.fapiao")) {
                        // The extra key must match the one used by the sender of
                        // "action.address.update.fapiao".
                        AddressEditsActivity.EditAddressExtra address = (AddressEditsActivity.EditAddressExtra) intent.getSerializableExtra("action.extra.address.objcet");
                        addressView.bindDataToView(address);
                        addressText.setText("使用其它地址");
                    }
                }
            };
        }

        @Override
        protected String[] getActions() {
            // Must list the same action that onReceive compares against. An action missing here
            // would never reach the receiver.
            return new String[]{"action.address.update.fapiao"};
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return fapiaoProvider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            // Selects the base class's OnFragmentStart load mode for the provider's data, which
            // setupDataView then shows.
            return FragmentLoadMode.OnFragmentStart;
        }

        /**
         * Any head other than "个人", including an empty one, is treated as an enterprise header.
         * The name and tax-code boxes are then filled from head and corp_id.
         */
        @Override
        protected void setupDataView() {
            // Fapiao
            FapiaoModel fapiao = fapiaoProvider.getFapiaoModel();
            // Head
            if ("个人".equals(fapiao.head)) {
                enterpriseLayout.setVisibility(View.GONE);
                taitouText.setText("个人");
            } else {
                taitouText.setText("单位");
                enterpriseLayout.setVisibility(View.VISIBLE);
                enterpriseNameEdit.setText(fapiao.head);
                enterpriseCodeEdit.setText(fapiao.corp_id);
            }
            // Address
            AddressEditsActivity.EditAddressExtra address = new AddressEditsActivity.EditAddressExtra();
            address.province = fapiao.addr_p;
            address.city = fapiao.addr_c;
            address.district = fapiao.addr_d;
            address.detail = fapiao.address;
            address.name = fapiao.name;
            address.phone = fapiao.mp;
            addressView.bindDataToView(address);
            // Sets both the address view's visibility and the label from the saved consistent
            // flag. The label must match the strings that submitFapiao compares against.
            if (StringUtils.isTrue(fapiao.consistent)) {
                addressView.setVisibility(View.GONE);
                addressText.setText("与收货地址一致");
            } else {
                addressView.setVisibility(View.VISIBLE);
                addressText.setText("使用其它地址");
            }
        }
    }
}
