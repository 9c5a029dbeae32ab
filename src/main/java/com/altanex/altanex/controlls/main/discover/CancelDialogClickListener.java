/*
 * Handles the cancel button of the bid confirmation dialog: it only closes the dialog and sends no
 * request.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	CancelDialogClickListener(PriceConfirmClickListener parent) {
		this.parent = parent;
	}

	final PriceConfirmClickListener parent;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
};
