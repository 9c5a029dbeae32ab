/*
 * Toggles the coin-use option on the pay fragment. Each click swaps the right-hand drawable of
 * coinUseText between the checked and unchecked icons, then tells the fragment whether coin use is
 * now on.
 */
package com.altanex.altanex.controlls.pay;

import android.view.View;

class PasswordToggleListener implements View.OnClickListener {

	final DuobaoPayActivity.DBPayFragment fragment;

	PasswordToggleListener(DuobaoPayActivity.DBPayFragment dbPayFragment) {
		fragment = dbPayFragment;
	}

	@Override
	public void onClick(View arg0) {
		// Index 2 is the right drawable. The identity test works because the same checkedIcon
		// instance is set below, and any other drawable counts as unchecked.
		if (fragment.coinUseText.getCompoundDrawables()[2] == fragment.checkedIcon) {
			fragment.coinUseText.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.uncheckedIcon, null);
			DuobaoPayActivity.DBPayFragment.updatePaymentInfo(fragment, false);
		} else {
			fragment.coinUseText.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.checkedIcon, null);
			DuobaoPayActivity.DBPayFragment.updatePaymentInfo(fragment, true);
		}
	}

}
