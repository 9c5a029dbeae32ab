/*
 * Renders each coin top-up record as a list row. The row shows the price, the payment channel, the
 * top-up time and the payment status, and a recycled row view is reused when the list supplies
 * one.
 */
package com.altanex.altanex.controlls.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.pay.DBCoinModel;

import java.util.List;

class CoinHistoryAdapter extends BaseModelAdapter<DBCoinModel> {

	public CoinHistoryAdapter(Context context, List<DBCoinModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row layout is inflated only when there is no recycled view. attachToRoot is false
		// because the list adds the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_pay_coinhistorycell, parent, false);
		}

		// The four TextViews are looked up again on every call, because no holder is kept on the
		// row.
		TextView rmbText = (TextView) convertView.findViewById(R.id.coincell_rmb);
		TextView stateText = (TextView) convertView.findViewById(R.id.coincell_state);
		TextView timeText = (TextView) convertView.findViewById(R.id.coincell_time);
		TextView payStyleText = (TextView) convertView.findViewById(R.id.coincell_paystyle);

		DBCoinModel coinModel = getItem(position);

		rmbText.setText(coinModel.price);
		// The view with id coincell_state gets the channel label, and coincell_paystyle gets the
		// pay status.
		stateText.setText("支付渠道:" + coinModel.channel);
		timeText.setText("充值时间:" + coinModel.time);
		payStyleText.setText("支付状态:" + coinModel.pay);
		return convertView;
	}
}
