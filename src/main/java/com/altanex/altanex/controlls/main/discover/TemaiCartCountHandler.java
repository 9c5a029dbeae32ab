/*
 * Writes a cart-count response into a TemaiDetailFragment's badge, showing it for a non-empty
 * count and hiding it otherwise.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.main.discover.TemaiDetailActivity.TemaiDetailFragment;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

class TemaiCartCountHandler extends SimpleResponseListener {
	final TemaiDetailFragment fragment;

	TemaiCartCountHandler(TemaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// The base onSuccess runs first, before the badge is changed.
		super.onSuccess(jsonObject);

		String count = JsonUtils.getString("count", jsonObject);
		if (StringUtils.isNotEmpty(count)) {
			fragment.cartBadge.setText(count);
			fragment.cartBadge.show();
		}
		else {
			fragment.cartBadge.hide();
		}
	}
}
