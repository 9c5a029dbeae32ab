/*
 * Shows the order delivery or invoice address on the payment page and lets the user change it.
 * Either bindDataToView overload caches the name and phone and passes the four address parts to
 * setAddress. setAddress caches those parts, fills the text and chooses which of two panels to
 * show; getEditAddress reads the cached values back out. Tapping the whole view opens the address
 * manager in the mode set by AddressEditStyle, and tapping the incomplete-address panel is passed
 * to the registered callback.
 */
package com.altanex.altanex.view.pay;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.common.AddressEditsActivity;
import com.altanex.altanex.controlls.common.AddressManagerActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;

public class PayAddressView extends BaseLinearLayout {
    private View pay_address_unauth;
    private View pay_address_authed;

    private TextView pay_title;
    private TextView pay_arrow;
    private TextView pay_name;
    private TextView pay_phone;
    private TextView pay_address;

    /**
     * Cached copies of the last bound contact and address, read by the getters and getEditAddress;
     * they stay null until a bindDataToView overload runs.
     */
    private String mExtraName;
    private String mExtraPhone;
    private String mExtraProvice;
    private String mExtraCity;
    private String mExtraDis;
    private String mExtraDetail;
    private PayAddressViewCallback mCallback;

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

    public String getExtraName() {
        return mExtraName;
    }

    public String getExtraPhone() {
        return mExtraPhone;
    }

    public PayAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_payment_payaddressview;
    }

    @Override
    protected void initView() {
        // The view is its own click listener, so a tap anywhere on it reaches onClick below unless
        // setCanEdit(false) removes the listener.
        setOnClickListener(this);
        pay_address_unauth = findViewById(R.id.pay_address_unauth);
        pay_address_authed = findViewById(R.id.pay_address_authed);
        // Both panels start hidden, and only setAddress makes one of them visible, so nothing
        // shows until data is bound.
        pay_address_unauth.setVisibility(View.GONE);
        pay_address_authed.setVisibility(View.GONE);

        pay_title = (TextView) findViewById(R.id.pay_title);
        pay_arrow = (TextView) findViewById(R.id.pay_arrow);
        pay_name = (TextView) findViewById(R.id.pay_name);
        pay_phone = (TextView) findViewById(R.id.pay_phone);
        pay_address = (TextView) findViewById(R.id.pay_address);
    }

    /**
     * Passing false drops the click listener and hides the arrow; passing true restores both. It
     * relies on initView having set pay_arrow.
     */
    public void setCanEdit(boolean canEdit) {
        if (!canEdit) {
            setOnClickListener(null);
            pay_arrow.setVisibility(GONE);
        } else {
            setOnClickListener(this);
            pay_arrow.setVisibility(VISIBLE);
        }
    }

    public void setPayTitle(String title) {
        pay_title.setText(title);
    }

    // 选择的是订单收货地址还是发票地址
    private AddressEditStyle style = AddressEditStyle.PayAddressSelectOrder;

    public void setAddressEditStyle(AddressEditStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        if (v == this) {

            Bundle bundle = new Bundle();
            // The style decides which address list the manager opens; since the default is the
            // order address, a view never given a style opens the order list.
            if (style == AddressEditStyle.PayAddressSelectOrder) {
                bundle = BundleFactory.addressManagerBundle(AddressManagerActivity.AddressManagerType.AddressOrder);

            } else if (style == AddressEditStyle.PayAddressSelectFapiao) {
                bundle = BundleFactory.addressManagerBundle(AddressManagerActivity.AddressManagerType.AddressFaPaio);
            }
            ActivityNavigator.startActivityClass(this.getContext(), ActivityAction.Action_AddressManagerActivity, bundle);
        }
    }


    public void bindDataToView(AddressEditsActivity.EditAddressExtra model){
        mExtraName = model.name;
        mExtraPhone = model.phone;
        pay_name.setText(model.name);
        pay_phone.setText(model.phone);
        setAddress(model.province, model.city, model.district, model.detail);
    }

    /**
     * Builds a new EditAddressExtra from the cached fields, so binding an EditAddressExtra and
     * then calling this gives back the same six values in a fresh object.
     */
    public AddressEditsActivity.EditAddressExtra getEditAddress(){
        AddressEditsActivity.EditAddressExtra editAddressExtra = new AddressEditsActivity.EditAddressExtra();
        editAddressExtra.province = getExtraProvice();
        editAddressExtra.city = getExtraCity();
        editAddressExtra.district = getExtraDis();
        editAddressExtra.detail = getExtraDetail();
        editAddressExtra.name = getExtraName();
        editAddressExtra.phone = getExtraPhone();
        return editAddressExtra;
    }

    /**
     * Same flow as the other overload, but the phone comes from mp and the address parts come from
     * addr_p, addr_c, addr_d and address, in that order.
     */
    public void bindDataToView(UserInfoModel model) {
        mExtraName = model.name;
        mExtraPhone = model.mp;
        pay_name.setText(model.name);
        pay_phone.setText(model.mp);
        setAddress(model.addr_p, model.addr_c, model.addr_d, model.address);
    }

    private void setAddress(String province, String city, String xian, String xiangxidizhi) {
        mExtraProvice = province;
        mExtraCity = city;
        mExtraDis = xian;
        mExtraDetail = xiangxidizhi;

        // The parts are joined with no separator, e.g. province "A", city "B", district "C" and
        // detail "D" display as "ABCD".
        pay_address.setText(mExtraProvice + mExtraCity + mExtraDis + mExtraDetail);

        // An empty value in any one of the four parts marks the address incomplete: the unauth
        // panel shows, and tapping it asks the callback to update the address. The authed panel
        // shows only when all four parts are filled.
        if (StringUtils.isEmpty(mExtraProvice) || StringUtils.isEmpty(mExtraCity) || StringUtils.isEmpty(mExtraDis) || StringUtils.isEmpty(mExtraDetail)) {
            pay_address_unauth.setVisibility(View.VISIBLE);
            pay_address_authed.setVisibility(View.GONE);
            pay_address_unauth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is optional; with none registered, the tap does nothing.
                    if (mCallback != null) {
                        mCallback.oUpdateAddress();
                    }
                }
            });
        } else {
            pay_address_unauth.setVisibility(View.GONE);
            pay_address_authed.setVisibility(View.VISIBLE);
        }
    }

    public void setPayAddressViewCallback(PayAddressViewCallback callback) {
        mCallback = callback;
    }

    public interface PayAddressViewCallback {
        public void oUpdateAddress();
    }

    public enum AddressEditStyle{
        PayAddressSelectOrder,
        PayAddressSelectFapiao;
    }
}
