/*
 * Shows a recipient's name, phone and full address, bound either from a PaimaiAddressInfo or from
 * a UserInfoModel, and keeps each raw part in a field. The getters return those parts to callers.
 * Tapping the view copies the parts back into a new PaimaiAddressInfo and opens the address edit
 * screen with it. Until one of the bind methods runs, every stored part is null.
 */
package com.altanex.altanex.view.paimai;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.controlls.paimai.PaimaiAddressInfo;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 显示拍卖地址的view
 */
public class PaimaiAddrssView extends BaseLinearLayout {

	private TextView							pay_name;
	private TextView							pay_phone;
	private TextView							pay_address;
	
	/**
	 * Raw address parts as last bound; the getters and onClick read these rather than the shown
	 * text.
	 */
	private String						mExtraProvice;
	private String						mExtraCity;
	private String						mExtraDis;
	private String						mExtraDetail;
	private String						mExtraName;
	private String						mExtraPhone;
	
	public PaimaiAddrssView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * Stores the four parts and shows them joined with no separator, so "A", "B", "C", "D" display
	 * as "ABCD"; a null part appears as "null" through string concatenation.
	 */
	private void setAddress(String province, String city, String district, String address){
		mExtraProvice = province;
		mExtraCity = city;
		mExtraDis = district;
		mExtraDetail = address;
		pay_address.setText(province + city + district + address);
	}
	
	public void bindDataToView(PaimaiAddressInfo model){
		mExtraName = model.name;
		mExtraPhone = model.phone;
		pay_name.setText(model.name);
		pay_phone.setText(model.phone);
		setAddress(model.province, model.city, model.district, model.detail);
	}
	
	/**
	 * User fields map as mp to phone and addr_p, addr_c, addr_d, address to province, city,
	 * district and detail.
	 */
	public void bindDataToView(UserInfoModel info){
		mExtraName = info.name;
		mExtraPhone = info.mp;
		pay_name.setText(info.name);
		pay_phone.setText(info.mp);
		setAddress(info.addr_p, info.addr_c, info.addr_d, info.address);
	}
	
	public String getExtraCity(){
		return mExtraCity;
	}
	
	public String getExtraDetail(){
		return mExtraDetail;
	}

	public String getExtraDis(){
		return mExtraDis;
	}
	
	public String getExtraName(){
		return mExtraName;
	}
	
	public String getExtraPhone(){
		return mExtraPhone;
	}
	
	public String getExtraProvice(){
		return mExtraProvice;
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.view_paimai_address_commonview;
	}
	
	@Override
	protected void initView() {
		// The whole view is its own click target and is handled in onClick below.
		setOnClickListener(this);
		
		pay_name = (TextView) findViewById(R.id.pay_name);
		pay_phone = (TextView) findViewById(R.id.pay_phone);
		pay_address = (TextView) findViewById(R.id.pay_address);
	}
	
	@Override
	public void onClick(View v) {
		// Only clicks on this view itself are handled; its stored parts go into a fresh
		// PaimaiAddressInfo for the edit screen.
		if(v == this){
			PaimaiAddressInfo info = new PaimaiAddressInfo();
			info.province = mExtraProvice;
			info.city = mExtraCity;
			info.district = mExtraDis;
			info.detail = mExtraDetail;
			info.name = mExtraName;
			info.phone = mExtraPhone;
			Bundle bundle = BundleFactory.build(info);
			ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_PayAddressEditActivity,bundle);
		}
	}
}
