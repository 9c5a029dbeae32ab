/*
 * Validates the typed bid price and asks for confirmation before signing up. Empty, non-integer or
 * below-1 input shows a toast and leaves the popup open. A valid price closes the popup and opens
 * a dialog whose confirm button passes the parsed price on.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.widget.SlideSwitch;

class PriceConfirmClickListener implements View.OnClickListener {
	PriceConfirmClickListener(PaimaiDetailActivity.PaimaiDetailFragment fragment, EditText editText, SlideSwitch slideSwitch) {
		this.fragment = fragment;
		this.priceInput = editText;
		this.slideSwitch = slideSwitch;
	}

	final PaimaiDetailActivity.PaimaiDetailFragment fragment;
	final EditText priceInput;
	final SlideSwitch slideSwitch;

	@Override
	public void onClick(View v) {
		String priceText = priceInput.getText().toString();
		if (StringUtils.isEmpty(priceText)) {
			ToastUtil.showToast("请输入价格");
			return;
		}

		int priceValue;
		try {
			// parseInt rejects decimals and values beyond int range, so input like 12.5 or
			// 99999999999 lands in the catch.
			priceValue = Integer.parseInt(priceText);
		} catch (NumberFormatException e) {
			ToastUtil.showToast("请输入正确的价格");
			return;
		}
		// Zero and negatives such as -5 parse without error, so they need this separate check.
		if (priceValue < 1) {
			ToastUtil.showToast("价格不能小于1元哦");
			return;
		}

		fragment.priceInputWindow.dismiss();
		new AlertDialog.Builder(fragment.getActivity()).setTitle("确认出价").setMessage("您是否确认出价" + priceText + "元，出价后不可修改!")
				.setPositiveButton("确定", new SignUpDialogClickListener(this, priceValue))
				.setNegativeButton("取消", new CancelDialogClickListener(this)).create().show();
	}
};
