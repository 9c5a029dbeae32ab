/*
 * Base for the app's dialogs: each uses the shared dialog theme and, when created, inflates the
 * subclass's layout and then calls initViews to bind its views.
 */
package com.altanex.altanex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener{

	public BaseDialog(Context context) {
		super(context, R.style.Style_Dialog_Theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content must be set first so that initViews can find its views.
		this.setContentView(getLayoutId());
		initViews();
	}

	@Override
	public void onClick(View v) {
		
	}

	protected abstract int getLayoutId();

	protected abstract void initViews();

}
