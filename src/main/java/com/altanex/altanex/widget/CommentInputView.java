/*
 * Hosts the comment dialog layout inside a RelativeLayout. Getters expose its cancel and confirm
 * texts, five rating star images, and the price and content edit fields. initViews inflates the
 * layout and looks up each view, and every constructor calls it once, so a getter returns null
 * only if the layout lacks that id. A CommentListener can be stored with setCallback.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.dialog.CommentListener;

public class CommentInputView extends RelativeLayout {

	private CommentListener callback;

	// Score
	private ImageView[] starImages = new ImageView[5];

	// Cancel Text
	private TextView cancelText;

	// Confirm Text
	private TextView confirmText;

	// Price Edit Text
	private EditText priceEdit;

	// Content Text
	private EditText contentEdit;

	// Get Cancel Text
	public final TextView getCancelText() {
		return this.cancelText;
	}

	// Get Confirm Text
	public final TextView getConfirmText() {
		return this.confirmText;
	}

	/**
	 * Returns the array itself, so any change a caller makes to its slots is seen by this view.
	 */
	public final ImageView[] getStarImages() {
		return this.starImages;
	}

	public final EditText getPriceEdit() {
		return this.priceEdit;
	}

	public final EditText getContentEdit() {
		return this.contentEdit;
	}

	public static void doNothing() {
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.dialog_comment;
		LayoutInflater.from(getContext()).inflate(curId, this);

		cancelText = (TextView) findViewById(R.id.commentCancel);
		confirmText = (TextView) findViewById(R.id.commentConfirm);
		// Rating Stars
		starImages[0] = (ImageView) findViewById(R.id.commStar1);
		starImages[1] = (ImageView) findViewById(R.id.commStar2);
		starImages[2] = (ImageView) findViewById(R.id.commStar3);
		starImages[3] = (ImageView) findViewById(R.id.commStar4);
		starImages[4] = (ImageView) findViewById(R.id.commStar5);
		// Price
		priceEdit = (EditText) findViewById(R.id.priceEditText);
		// Content
		contentEdit = (EditText) findViewById(R.id.textEditText);
	}

	public CommentInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public CommentInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CommentInputView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Replaces any listener set earlier; passing null clears it.
	 */
	public final void setCallback(CommentListener callback) {
		this.callback = callback;
	}

}
