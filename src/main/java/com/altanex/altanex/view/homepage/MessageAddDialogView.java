/*
 * Input panel for adding a message. The submit button passes non-empty text to a
 * ViewClickCallback, and a click on the root area reports a cancel. setDefaultContent fills the
 * edit box and then asks for the keyboard.
 */
package com.altanex.altanex.view.homepage;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altanex.altanex.R;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 添加留言的触发view
 */
public class MessageAddDialogView extends BaseLinearLayout {

	// 定义成员
	private Button dialog_message_submit;
	private EditText dialog_message_edit;
	private View dialog_root;

	// 定义变量
	private ViewClickCallback mCallback;

	public MessageAddDialogView(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_homepage_message_dialog;
	}

	@Override
	protected void initView() {
		dialog_root = findViewById(R.id.dialog_comment_root);
		dialog_message_edit = (EditText) findViewById(R.id.dialog_message_edit);
		dialog_message_submit = (Button) findViewById(R.id.dialog_message_submit);
		// 设置监听
		dialog_root.setOnClickListener(this);
		dialog_message_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// When no callback is set, every click does nothing, including the empty-text warning
		// toast.
		if (mCallback != null) {
			if (v == dialog_message_submit) {
				String text = dialog_message_edit.getText().toString();
				// Empty text raises a toast and is not submitted, so the callback only ever
				// receives non-empty text.
				if (StringUtils.isEmpty(text)) {
					ToastUtil.showToast("评论内容不能为空");
					return;
				} else {
					mCallback.onMessageSubmit(text);
				}
			} else if (v == dialog_root) {
				mCallback.onCancel();
			}
		}
	}

	/**
	 * 初始化数据
	 * 
	 * @param message
	 */
	public void setDefaultContent(String message) {
		dialog_message_edit.setText(message);
		// The keyboard is requested after the text is set, so it opens over the prefilled content.
		KeyboardUtils.showKeyboard();
	}

	/**
	 * 监听器
	 * 
	 * @param viewClickCallback
	 */
	public void setViewClickCallback(ViewClickCallback viewClickCallback) {
		// Until this is called, mCallback is null and onClick ignores every click.
		mCallback = viewClickCallback;
	}

	/**
	 * 点击事件callback
	 */
	public interface ViewClickCallback {

		public void onMessageSubmit(String comment);

		public void onCancel();
	}

}
