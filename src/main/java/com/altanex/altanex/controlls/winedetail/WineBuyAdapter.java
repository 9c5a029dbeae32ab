/*
 * List adapter for purchase offers: each WineBuyModel fills the seller, name, price and shop text
 * views, and rows reuse convertView when one is given.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.winedetal.WineBuyModel;

import java.util.List;

class WineBuyAdapter extends BaseModelAdapter<WineBuyModel> {

	public WineBuyAdapter(Context mContext, List<WineBuyModel> eEntryList) {
		super(mContext, eEntryList);
	}

	@Override
	public View getView(int arg0, View eConvertView, ViewGroup parent) {
		View convertView = eConvertView;
		if (convertView == null) {
			// With a null parent, the layout params on the cell layout's root are not applied, and
			// the row takes the list's default params.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_winedetail_buy_cell, null);
		}
		TextView buycell_seller = (TextView) convertView.findViewById(R.id.buycell_seller);
		TextView buycell_name = (TextView) convertView.findViewById(R.id.buycell_name);
		TextView buycell_price = (TextView) convertView.findViewById(R.id.buycell_price);
		TextView buycell_shop = (TextView) convertView.findViewById(R.id.buycell_shop);
		
		// Reads mEntryList directly; a position past its end throws.
		WineBuyModel model = mEntryList.get(arg0);
		buycell_seller.setText(model.seller);
		buycell_name.setText(model.name);
		// Appending an empty string turns the price into text whatever its type, so 128 becomes
		// "128". It also keeps a numeric price from reaching setText(int), which takes a resource
		// id.
		buycell_price.setText(model.price + "");
		buycell_shop.setText(model.shop);	
		
		return convertView;
	}
}
