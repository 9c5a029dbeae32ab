/*
 * Row view for one message-board entry: sender avatar, nickname, time and content. bindDataToView
 * keeps the model so that an avatar click can pass it to the IconClickListener set from outside.
 */
package com.altanex.altanex.view.homepage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 留言页面adapterView
 */
public class LiuYanCell extends BaseLinearLayout {

	private CircleImageView message_icon;
	private TextView message_nick;
	private TextView message_time;
	private TextView message_text;

	/**
	 * Kept only so onClick can hand the bound entry to the listener.
	 */
	private MessageBoardModel mExtraModel;
	private IconClickListener mIconClickListener = null;

	public LiuYanCell(Context context) {
		super(context);
	}

	public void bindDataToView(MessageBoardModel model) {
		mExtraModel = model;
		// The sender object model.from must be non-null, because the avatar and nickname are both
		// read from it.
		ImageLoader.loadImage(model.from.headPic, message_icon, R.drawable.png_common_usericon);
		message_nick.setText(model.from.nickname);
		message_time.setText(model.create_time);
		message_text.setText(model.content);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_homepage_message_adapter_cell;
	}

	@Override
	protected void initView() {
		message_icon = (CircleImageView) findViewById(R.id.message_icon);
		message_nick = (TextView) findViewById(R.id.message_nick);
		message_time = (TextView) findViewById(R.id.message_time);
		message_text = (TextView) findViewById(R.id.message_text);
		// 设置监听
		message_icon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, an avatar click is ignored.
		if (mIconClickListener != null && v == message_icon) {
			mIconClickListener.onIconClick(mExtraModel);
		}
	}

	public void setIconClickListener(IconClickListener iconClickListener) {
		mIconClickListener = iconClickListener;
	}

	/**
	 * Callback that receives the message-board entry whose avatar was tapped.
	 */
	public interface IconClickListener {
		public void onIconClick(MessageBoardModel messageBoardModel);
	}
}
