/*
 * Applies a cart-count response to a DetailFragment. A non-empty count is written to the cart
 * badge and shown, and unless skipAnim is set, an icon moves from the detail animation image to
 * the cart button.
 */
package com.altanex.altanex.controlls.main.discover;

import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.animation.AnimationHelper;

import org.json.JSONObject;

class DuobaoCartCountHandler extends SimpleResponseListener {
	final DetailFragment fragment;
	final boolean skipAnim;

	DuobaoCartCountHandler(DetailFragment fragment, boolean skipAnim) {
		this.fragment = fragment;
		this.skipAnim = skipAnim;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		String count = JsonUtils.getString("count", jsonObject);
		// An empty or missing count leaves the badge as it was. It is not hidden, unlike in
		// TemaiCartCountHandler.
		if (StringUtils.isNotEmpty(count)) {
			fragment.cartBadge.setText(count);
			fragment.cartBadge.show();
		}
		if (!skipAnim) {
			ImageView imgView = (ImageView) fragment.rootView.findViewById(R.id.duobaodetail_animimg);
			AnimationHelper.iconMoveWithAnim(fragment.getActivity(), imgView, fragment.cartButton);
		}
	}
}
