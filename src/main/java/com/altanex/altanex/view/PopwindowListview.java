/*
 * Wraps a ListView and a separate "empty" view for use as pop-up content; tapping the empty view
 * asks the registered listener to dismiss.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.altanex.altanex.R;

public class PopwindowListview extends BaseLinearLayout {

	private ListView listview;
	private View empty;
	private OnPopViewClickListener listener;

	/**
	 * Only this single-argument constructor exists, so the view is built in code rather than
	 * inflated from XML.
	 */
	public PopwindowListview(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_common_popwindow_listview;
	}

	public ListView getListView() {
		return listview;
	}

	@Override
	protected void initView() {
		empty = findViewById(R.id.empty);
		empty.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
	}

	@Override
	public void onClick(View v) {
		// Only the empty view is handled, and with no listener set the tap does nothing.
		if (v == empty) {
			if (listener != null) {
				listener.onDismiss();
			}
		}
	}

	public void setOnPopViewClickListener(OnPopViewClickListener listener) {
		this.listener = listener;
	}

	public static interface OnPopViewClickListener {

		public void onDismiss();
	}

}
