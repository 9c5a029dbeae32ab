/*
 * Edits the delivery address for the payment page inside one fragment. The fragment copies the
 * incoming entry's province, city and district into its own fields, fills the form, and lets a
 * bottom popup with a PayAddressWheelView change the area through AddressChoiceListener. The
 * action bar's save button calls submit, which checks the form, builds a fresh AddressEntry from
 * the edits and the chosen area, broadcasts it and closes the screen.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.pay.PayAddressWheelView;

/**
 * 支付页收货地址编辑: reads the AddressEntry under "pay.order.address.model" and sends the edited
 * one back in the "action.address.update" broadcast.
 */
public class PayAddressEditActivity extends BaseActionBarActivity {
    /**
     * Created with the activity, so onRightMenuClick calls submit on the same fragment that was
     * set as content.
     */
    private PayAddressFragment addressFragment = new PayAddressFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("收货地址");
        setContentFragment(addressFragment);
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_right_save;
    }

    @Override
    public void onRightMenuClick(TextView v) {
        addressFragment.submit();
    }

    public static class PayAddressFragment extends BaseFragment {
        private EditText   nameEdit;
        private EditText   phoneEdit;
        /**
         * Package-private, as are province, city, district and the popup, so other classes in this
         * package can reach them through the fragment.
         */
        TextView           addressText;
        private EditText   detailEdit;
        PopupWindow        choiceAddressWindow;

        /**
         * The current area choice: it starts from the incoming entry and is what submit stores,
         * whatever addressText shows.
         */
        String             province;
        String             city;
        String             district;
        private AddressEntry addressEntry;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_paimai_addressedit;
        }

        @Override
        protected void handleIntent(Intent intent) {
            addressEntry = (AddressEntry) intent.getSerializableExtra("pay.order.address.model");
            // With no entry passed, a blank one is used so initViews can read its fields without
            // null checks.
            if (addressEntry == null) {
                addressEntry = new AddressEntry();
            }
            province = addressEntry.province;
            city = addressEntry.city;
            district = addressEntry.district;
        }

        @Override
        protected void initViews(ViewGroup root, Bundle savedInstanceState) {
            nameEdit = (EditText) rootView.findViewById(R.id.payaddress_name);
            phoneEdit = (EditText) rootView.findViewById(R.id.payaddress_phone);
            addressText = (TextView) rootView.findViewById(R.id.payaddress_area);
            addressText.setOnClickListener(this);
            detailEdit = (EditText) rootView.findViewById(R.id.payaddress_detail);

            nameEdit.setText(addressEntry.name);
            phoneEdit.setText(addressEntry.phone);
            // The area line is filled only when a province is known, joining the three parts with
            // spaces, for example "A B C".
            if (addressEntry.province != null) {
                addressText.setText(addressEntry.province + " " + addressEntry.city + " " + addressEntry.district);
            }
            detailEdit.setText(addressEntry.detail);
        }

        @Override
        public void onClick(View v) {
            if (v == addressText) {
                // The wheel and its popup are built on the first tap and reused on later taps.
                if (choiceAddressWindow == null) {
                    PayAddressWheelView wheelView = new PayAddressWheelView(getActivity());
                    wheelView.setCallbackListener(new AddressChoiceListener(this));
                    choiceAddressWindow = PopupWindowUtils.configPopupWindow(wheelView);
                }
                choiceAddressWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }

        public void submit() {
            String name = nameEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            // Length is checked first, so an empty phone field gets this message rather than the
            // missing-data one; a 10-digit number such as 1380013800 is rejected here.
            if (phone.length() != 11) {
                ToastUtil.show("电话号码必需为11位");
                return;
            }
            String area = addressText.getText().toString();
            String detail = detailEdit.getText().toString();
            // The area is checked as its displayed text, but the entry below takes province, city
            // and district from the fields.
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(area)
                    || StringUtils.isEmpty(detail)) {
                ToastUtil.show("您还有资料没有填写哦！");
                return;
            }
            // A new entry is built instead of editing addressEntry, so the object passed in is
            // never changed here.
            AddressEntry entry = new AddressEntry();
            entry.name = name;
            entry.phone = phone;
            entry.province = province;
            entry.city = city;
            entry.district = district;
            entry.detail = detail;
            Bundle bundle = new Bundle();
            bundle.putSerializable("action.extra.address.objcet", entry);
            LocalBroadcasts.send("action.address.update", bundle);
            // The screen closes right after the broadcast, so receivers get the entry while this
            // activity is finishing.
            finishActivity();
        }
    }
}
