/*
 * Upgrade prompt that an outside touch cannot dismiss. Call showUpgrade to display it; either
 * button closes the dialog and then reports the choice to the listener, if one is set.
 */
package com.altanex.altanex.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altanex.altanex.R;

/**
 * 软件更新提示Dialog
 */
public class UpgradeDialog extends BaseDialog {
	private UpgradeListener listener;

	private TextView titleView;
	private TextView introView;
	private Button cancelButton;
	private Button downloadButton;

	public UpgradeDialog(Context context) {
		super(context);
	}

	public void setUpgradeListener(UpgradeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initViews() {
		setCanceledOnTouchOutside(false);
		this.titleView = ((TextView) findViewById(R.id.upgrade_title));
		this.introView = ((TextView) findViewById(R.id.upgrade_intro));
		this.cancelButton = ((Button) findViewById(R.id.upgrade_cancel));
		this.downloadButton = ((Button) findViewById(R.id.upgrade_download));

		this.cancelButton.setOnClickListener(this);
		this.downloadButton.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_dialog_upgrade;
	}

	@Override
	public void onClick(View view) {
		dismiss();
		if (this.listener != null) {
			// Any click dismisses the dialog first; with no listener set, the choice is simply
			// dropped.
			if (view == this.cancelButton)
				this.listener.onCancel();
			else if (view == this.downloadButton)
				this.listener.onDownload();
		}
	}

	public void showUpgrade(String title, String intro,
			UpgradeAction upgradeAction) {
		// show() must come first: the views are looked up in initViews during the first onCreate,
		// so before that these fields are null.
		super.show();
		this.titleView.setText(title + "");
		this.introView.setText(intro + "");
		this.downloadButton.setText(upgradeAction.getText() + "");
	}

}
