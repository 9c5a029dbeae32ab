/*
 * Runs the add-or-edit form for one postal address and reports the result to other screens as a
 * local broadcast. The activity reads an AddressEditType from its intent to pick the title, hosts
 * PayAddressFragment, and routes its right-hand save button to the fragment's submit. The fragment
 * fills its fields from an optional EditAddressExtra. Province, city and district come from a
 * wheel picker shown in a popup. On submit it checks the input, packs it into a new
 * EditAddressExtra and sends an add or fix broadcast, chosen by the same type. It then closes
 * without making any network call.
 */
package com.altanex.altanex.controlls.common;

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

import java.io.Serializable;

public class AddressEditsActivity extends BaseActionBarActivity {
    /**
     * Created once with the activity, so setContentFragment and onRightMenuClick both work on this
     * same fragment instance.
     */
    private PayAddressFragment addressFragment = new PayAddressFragment();
    /**
     * Stays AddressAdd unless handleIntent finds a type extra, so with no extra the title is the
     * AddressAdd label.
     */
    private AddressEditType addressType        = AddressEditType.AddressAdd;

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle(addressType.label);
        setContentFragment(addressFragment);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Replaces the default with whatever the intent holds; a missing extra keeps the default.
        AddressEditType type = (AddressEditType) intent.getSerializableExtra("activity.intent.type.from");
        if (type != null) {
            addressType = type;
        }
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_right_save;
    }

    @Override
    public void onRightMenuClick(TextView v) {
        addressFragment.submit();
    }

    // ///////////////////////////////////////////////
    public static class EditAddressExtra implements Serializable {
        public String name     = "";
        public String phone    = "";
        public String province = "";
        public String city     = "";
        public String district = "";
        public String detail   = "";

        public EditAddressExtra(){

        }

        /**
         * The arguments come in the reverse of the field order, detail first and name last, and
         * every caller in these files passes them that way.
         */
        public EditAddressExtra(String detail, String district, String city, String province, String phone, String name){
            this.detail = detail;
            this.district = district;
            this.city = city;
            this.province = province;
            this.phone = phone;
            this.name = name;
        }

        /**
         * Returns false at the first empty field it finds among province, city, detail, phone and
         * name. District is not checked, so an address with an empty district still counts as
         * complete.
         */
        public static boolean isComplete(EditAddressExtra address) {
            if (StringUtils.isEmpty(address.province)) {
                return false;
            } else if (StringUtils.isEmpty(address.city)) {
                return false;
            } else if (StringUtils.isEmpty(address.detail)) {
                return false;
            } else if (StringUtils.isEmpty(address.phone)) {
                return false;
            } else if (StringUtils.isEmpty(address.name)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("EditAddressExtra{").append("name='").append(name).append('\'');
            builder.append(", phone='").append(phone).append('\'');
            builder.append(", provice='").append(province).append('\'');
            builder.append(", city='").append(city).append('\'');
            builder.append(", dis='").append(district).append('\'');
            builder.append(", detail='").append(detail).append('\'').append('}');
            return builder.toString();
        }
    }

    /**
     * Form fragment behind AddressEditsActivity. It holds the selected region in its own fields
     * and sends the finished address as a broadcast.
     */
    public static class PayAddressFragment extends BaseFragment {
        private EditText        nameEdit;
        private EditText        phoneEdit;
        private TextView        areaView;
        private EditText        detailEdit;
        private PopupWindow     popupWindow;

        /**
         * Working copies of the region, seeded from the incoming extra and replaced by the picker.
         * submit reads these fields, not the area label, to build the result.
         */
        private String          province;
        private String          city;
        private String          district;
        private EditAddressExtra addressExtra;
        private AddressEditType  addressType = AddressEditType.AddressAdd;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_paimai_addressedit;
        }

        @Override
        protected void handleIntent(Intent intent) {
            // Reads the same extra key as the activity, and like the activity keeps AddressAdd
            // when the key is absent.
            AddressEditType type = (AddressEditType) intent.getSerializableExtra("activity.intent.type.from");
            if (type != null) {
                addressType = type;
            }
            addressExtra = (EditAddressExtra) intent.getSerializableExtra("address.model");

            // When no address is passed in, an empty extra is used, so addressExtra is never null
            // after this and initViews can read its fields directly.
            if (addressExtra == null) {
                addressExtra = new EditAddressExtra();
            }

            province = addressExtra.province;
            city = addressExtra.city;
            district = addressExtra.district;
        }

        @Override
        protected void initViews(ViewGroup root, Bundle savedInstanceState) {
            nameEdit = (EditText) rootView.findViewById(R.id.payaddress_name);
            phoneEdit = (EditText) rootView.findViewById(R.id.payaddress_phone);
            areaView = (TextView) rootView.findViewById(R.id.payaddress_area);
            // The fragment itself is the click listener, and onClick reacts only to the area view.
            areaView.setOnClickListener(this);
            detailEdit = (EditText) rootView.findViewById(R.id.payaddress_detail);

            nameEdit.setText(addressExtra.name);
            phoneEdit.setText(addressExtra.phone);
            // With empty fields from a new address this shows two spaces, which is not empty, so
            // submit also checks the province and city fields.
            areaView.setText(addressExtra.province + " " + addressExtra.city + " " + addressExtra.district);
            detailEdit.setText(addressExtra.detail);
        }

        @Override
        public void onClick(View v) {
            if (v == areaView) {
                // The picker and its popup are built on the first tap and reused after that, so a
                // later tap reopens the same wheel.
                if (popupWindow == null) {
                    PayAddressWheelView wheelView = new PayAddressWheelView(getActivity());
                    wheelView.setCallbackListener(new PayAddressWheelView.ChoiceCallbackListener() {
                        @Override
                        public void onSelected(String p, String c, String d) {
                            province = p;
                            city = c;
                            district = d;
                            popupWindow.dismiss();
                            // After a pick the label is comma-separated, for example "P,C,D",
                            // while the label set in initViews uses spaces.
                            areaView.setText(p + "," + c + "," + d);
                        }

                        @Override
                        public void onCancel() {
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow = PopupWindowUtils.configPopupWindow(wheelView);
                }
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }

        /**
         * Reads the form, stops with a toast at the first failed check, and otherwise broadcasts
         * the address and closes the activity.
         */
        public void submit() {
            String name = nameEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            // This runs before the emptiness checks, so an empty phone (length 0) gets this
            // 11-digit toast. A 10-digit entry such as "1380013800" also stops here.
            if (phone.length() != 11) {
                ToastUtil.show("电话号码必需为11位");
                return;
            }
            String area = areaView.getText().toString();
            String detail = detailEdit.getText().toString();
            // District is not among these checks and may be empty. The area text only has to be
            // non-empty, so province and city are checked on their own.
            if (StringUtils.isEmpty(name) ||
                    StringUtils.isEmpty(phone) ||
                    StringUtils.isEmpty(area) ||
                    StringUtils.isEmpty(province) ||
                    StringUtils.isEmpty(city) ||
                    StringUtils.isEmpty(detail)) {
                ToastUtil.show("您还有资料没有填写哦！");
                return;
            }

            // The arguments follow the constructor's reversed order, detail first and name last.
            EditAddressExtra extra = new EditAddressExtra(detail, district, city, province, phone, name);
            Bundle bundle = new Bundle();
            bundle.putSerializable("action.extra.address.objcet", extra);
            // Both actions carry the address under the same key; the action name alone tells the
            // receiver whether to add or modify. No broadcast is sent for any other type value.
            if (addressType == AddressEditType.AddressAdd) {
                LocalBroadcasts.send("action.address.add", bundle);
            } else if (addressType == AddressEditType.AddressFix) {
                LocalBroadcasts.send("action.address.fix", bundle);
            }
            finishActivity();
        }
    }

    // //////////////////////////////////////////
    public static enum AddressEditType {
        AddressAdd("添加地址"), AddressFix("修改地址");
        public String label;

        private AddressEditType(String label){
            this.label = label;
        }
    }
}
