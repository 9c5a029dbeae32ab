/*
 * Binds a list of bid records to list rows, with each row showing one record's description, bidder
 * name, price and time in four text views.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.paimai.TimerRefreshResultModel;

import java.util.List;

class OfferHistoryAdapter extends BaseModelAdapter<TimerRefreshResultModel.OfferMode> {
	public OfferHistoryAdapter(Context mContext, List<TimerRefreshResultModel.OfferMode> mEntryList) {
		super(mContext, mEntryList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in. A recycled row is rebound
		// below, and every text view is set on each call, so text from an earlier record cannot
		// remain.
		if (convertView == null) {
			// Passing attachToRoot as false leaves attaching the row to the list view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_paimaihistory_cell, parent, false);
		}
		TextView stateView = (TextView) convertView.findViewById(R.id.paimaihistory_state);
		TextView userView = (TextView) convertView.findViewById(R.id.paimaihistory_user);
		TextView priceView = (TextView) convertView.findViewById(R.id.paimaihistory_price);
		TextView timeView = (TextView) convertView.findViewById(R.id.paimaihistory_time);

		TimerRefreshResultModel.OfferMode model = mEntryList.get(position);
		stateView.setText(model.desp);
		userView.setText(model.name);
		priceView.setText(model.price);
		timeView.setText(model.time);
		return convertView;
	}
};
