/*
 * Shows a recipient's name, phone and address on a payment screen, and opens the address edit
 * screen with those values when the view is tapped. Each of the three bindDataToView overloads
 * copies its model's fields into the six mExtra fields and the three text views, so the getters
 * return exactly what is displayed. A tap packs the stored fields into an AddressEntry bundle, and
 * setCanEdit turns that tap on or off. initView must run before any binding, because binding
 * writes to the text views that initView looks up.
 */
package com.altanex.altanex.view.pay;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.discover.AddressEntry;
import com.altanex.altanex.models.paimai.PayInfoModel.PayReceipt;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.BaseLinearLayout;

public class PayAddrssView extends BaseLinearLayout {
    private TextView pay_name;

    private TextView pay_phone;

    private TextView pay_address;

    private String mExtraName;

    private String mExtraPhone;

    private String mExtraProvice;

    private String mExtraCity;

    private String mExtraDis;

    private String mExtraDetail;

    /**
     * Stores the four address parts and shows them joined with no separator, so the parts "P",
     * "C", "D" and "12 Road" display as "PCD12 Road".
     */
    private void setAddress(String p, String c, String d, String detail){
        mExtraProvice = p;
        mExtraCity = c;
        mExtraDis = d;
        mExtraDetail = detail;
        pay_address.setText(p + c + d + detail);
    }

    public void bindDataToView(AddressEntry data) {
        mExtraName = data.name;
        mExtraPhone = data.phone;
        pay_name.setText(data.name);
        pay_phone.setText(data.phone);
        setAddress(data.province, data.city, data.district, data.detail);
    }

    /**
     * UserInfoModel keeps the phone in mp and the detail line in address, so these map onto the
     * same slots as AddressEntry's phone and detail.
     */
    public void bindDataToView(UserInfoModel data) {
        mExtraName = data.name;
        mExtraPhone = data.mp;
        pay_name.setText(data.name);
        pay_phone.setText(data.mp);
        setAddress(data.addr_p, data.addr_c, data.addr_d, data.address);
    }

    public void bindDataToView(PayReceipt data) {
        mExtraName = data.name;
        mExtraPhone = data.mp;
        pay_name.setText(data.name);
        pay_phone.setText(data.mp);
        setAddress(data.addr_p, data.addr_c, data.addr_d, data.address);
    }

    public PayAddrssView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_pay_addressview;
    }

    @Override
    protected void initView() {
        // Registers the whole layout as its own click target, so editing is on by default until
        // setCanEdit(false) removes the listener.
        this.setOnClickListener(this);
        pay_name = (TextView) findViewById(R.id.pay_name);
        pay_phone = (TextView) findViewById(R.id.pay_phone);
        pay_address = (TextView) findViewById(R.id.pay_address);
    }

    @Override
    public void onClick(View v) {
        // Only taps on this view itself open the editor. The fields are read at tap time, so the
        // editor gets whatever the last bind stored, or nulls if nothing was bound.
        if (v == this){
            AddressEntry addressEntry = new AddressEntry();
            addressEntry.province = mExtraProvice;
            addressEntry.city = mExtraCity;
            addressEntry.district = mExtraDis;
            addressEntry.detail = mExtraDetail;
            addressEntry.name = mExtraName;
            addressEntry.phone = mExtraPhone;
            Bundle addressBundle = BundleFactory.addressBundle(addressEntry);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_PayAddressEditActivity, addressBundle);
        }
    }

    public void setCanEdit(boolean canEdit) {
        if (!canEdit){
            this.setOnClickListener(null);
        }else{
            this.setOnClickListener(this);
        }
    }

    public String getExtraName() {
        return mExtraName;
    }

    public String getExtraPhone() {
        return mExtraPhone;
    }

    public String getExtraProvice() {
        return mExtraProvice;
    }

    public String getExtraCity() {
        return mExtraCity;
    }

    public String getExtraDis() {
        return mExtraDis;
    }

    public String getExtraDetail() {
        return mExtraDetail;
    }

}
