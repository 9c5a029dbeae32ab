/*
 * Parses the text confirmed in an edit dialog as an integer and passes it to the coin fragment's
 * amount update. Dismissing the dialog does nothing.
 */
package com.altanex.altanex.controlls.pay;

import com.altanex.altanex.view.EditInputDialog;

class DBCoinInputCallback implements EditInputDialog.EditInputCallback {

	final DBCoinPayActivity.CoinFragment fragment;

	DBCoinInputCallback(DBCoinPayActivity.CoinFragment dbCoinPayActivity$CoinFragment) {
		fragment = dbCoinPayActivity$CoinFragment;
	}

	@Override
	public void onOkay(String editText) {
		// Empty, non-numeric or out-of-int-range text throws here, so updateCoinAmount is not
		// called and the exception is only printed.
		try {
			int inputNumber = Integer.parseInt(editText);
			DBCoinPayActivity.CoinFragment.updateCoinAmount(fragment, inputNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDismiss() {
	}

}
