/*
 * List adapter for international price rows: each InternationalEntity fills four text views with
 * its country, mall, year joined to name, and price. Rows reuse convertView, and new rows are
 * inflated against the parent without being attached to it.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.winedetal.WineCompressModel.InternationalEntity;

import java.util.List;

class CountryAdapter extends BaseModelAdapter<InternationalEntity> {

	public CountryAdapter(Context mContext,
			List<InternationalEntity> eEntryList) {
		super(mContext, eEntryList);
	}

	@Override
	public View getView(int arg0, View eConvertView, ViewGroup parent) {
		View convertView = eConvertView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_winedetail_compress_internalnal_cell, parent,
					false);
		}
		TextView internalnal_country = (TextView) convertView
				.findViewById(R.id.internalnal_country);
		TextView internalnal_chat_name = (TextView) convertView
				.findViewById(R.id.internalnal_chat_name);
		TextView internalnal_title = (TextView) convertView
				.findViewById(R.id.internalnal_title);
		TextView internalnal_price = (TextView) convertView
				.findViewById(R.id.internalnal_price);

		// BaseModelAdapter's getItem returns the typed entity for this position.
		InternationalEntity entity = getItem(arg0);

		internalnal_country.setText(entity.country);
		internalnal_chat_name.setText(entity.mall);
		// Year and name are joined with no separator, so year "2010" and name "Merlot" give
		// "2010Merlot". A null String field appears as the text null.
		internalnal_title.setText(entity.year+entity.name);
		internalnal_price.setText(entity.price);
		
		return convertView;
	}
}
