/*
 * Handles adding a product to the cart from a TemaiDetailFragment. A loading dialog covers the
 * request, and a failure toasts the message after a fixed prefix. A success plays the move-to-cart
 * animation and broadcasts new cart totals on the action that CartBroadcastReceiver listens for.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.main.discover.TemaiDetailActivity.TemaiDetailFragment;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.animation.AnimationHelper;

import org.json.JSONObject;

class TemaiAddToCartHandler extends SimpleResponseListener {
	final TemaiDetailFragment fragment;
	/**
	 * Created in onStart and cleared after a successful dismiss, so repeated dismissLoading calls
	 * do nothing.
	 */
	private Dialog loadingDialog;

	TemaiAddToCartHandler(TemaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	private void dismissLoading() {
		if (fragment.isActivityAlive() && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
		dismissLoading();
		ToastUtil.show("加入失败" + message);
	}

	@Override
	public void onStart() {
		loadingDialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(), "加入购物车中,请稍候...",
				false, false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// Logs the whole response before the dialog closes.
		LogUtil.log("ProductAddToCart jsonObject=" + jsonObject.toString());
		dismissLoading();
		ToastUtil.show("加入成功");
		// 动画
		ImageView imgView = (ImageView) fragment.rootView.findViewById(R.id.tmdetail_shopping_animimg);
		AnimationHelper.iconMoveWithAnim(fragment.getActivity(), imgView, fragment.cartButton);
		// Totals come from local state, not from the response. Buying 2 with 3 already in the cart
		// gives 5, and a stored quantity of 10 becomes a sale count of 12.
		int buyNumber = fragment.counterView.getEditNumber();
		int totalNumber = buyNumber + fragment.getCartCount();
		// Requires networkProvider to hold the detail model by the time the add succeeds.
		int saleCount = fragment.networkProvider.getTemaiDetailModel().quantity + buyNumber;
		LocalBroadcasts.sendActionWithExtras("action.shopping.cart.option",
				BundleFactory.shoppingProductBundle(fragment.productId, saleCount, totalNumber));
	}
}
