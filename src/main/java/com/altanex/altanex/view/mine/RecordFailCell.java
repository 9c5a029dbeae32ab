/*
 * Shows one record entry with an image, a message, a time, a province and a status icon, and
 * passes taps on its two action buttons to a CellClickCallBack. initView finds the views and
 * registers the cell as listener for record_fail_speed and record_fail_write only. bindDataToCell
 * keeps the model so that onClick can send its pid to the callback set through
 * setCellClickCallBack.
 */
package com.altanex.altanex.view.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.mine.RecordFailModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.view.BaseLinearLayout;

/** 我的酒记 识别失败 */
public class RecordFailCell extends BaseLinearLayout {

	private CellClickCallBack mClickBack;

	private ImageView record_fail_image;
	private ImageButton record_fail_state, record_fail_speed, record_fail_write;
	private TextView record_fail_name, record_fail_time, record_fail_location;

	/**
	 * Latest bound model, from which onClick reads the pid.
	 */
	private RecordFailModel mRecordFailModel;

	public RecordFailCell(Context context) {
		super(context);
	}

	public void bindDataToCell(RecordFailModel rm) {
		mRecordFailModel = rm;
		ImageLoader.displayImage(rm.picUrl, record_fail_image, R.drawable.gray);
		record_fail_name.setText(rm.msg);
		record_fail_time.setText(rm.createTime);
		// Only the province part of the location is shown.
		record_fail_location.setText(rm.location.province);
		record_fail_state.setImageResource(R.drawable.transparent_background);
		// State "0" gets the in-progress icon. Any other value gets the failure icon, and so does
		// null, because the constant is the receiver of equals.
		if ("0".equals(rm.state)) {
			record_fail_state
					.setImageResource(R.drawable.png_mine_myrecord_cell_recod_ing);
		} else {
			record_fail_state
					.setImageResource(R.drawable.png_mine_myrecord_cell_recod_fail);
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_mine_myrecord_fail_cell;
	}

	@Override
	protected void initView() {
		record_fail_image = (ImageView) findViewById(R.id.record_fail_image);
		record_fail_name = (TextView) findViewById(R.id.record_fail_name);
		record_fail_time = (TextView) findViewById(R.id.record_fail_time);
		record_fail_location = (TextView) findViewById(R.id.record_fail_location);
		record_fail_state = (ImageButton) findViewById(R.id.record_fail_state);
		record_fail_speed = (ImageButton) findViewById(R.id.record_fail_speed);
		record_fail_write = (ImageButton) findViewById(R.id.record_fail_write);

		record_fail_speed.setOnClickListener(this);
		record_fail_write.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps are dropped while no callback is set. The model's pid is passed as the orderId
		// argument.
		if (mClickBack != null) {
			if (v == record_fail_speed) {
				mClickBack.onSpeedClick(mRecordFailModel.pid);
			} else if (v == record_fail_write) {
				mClickBack.onWineEditClick(mRecordFailModel.pid);
			}
		}
	}

	public void setCellClickCallBack(CellClickCallBack ccb) {
		mClickBack = ccb;
	}

	/** 我的酒记 识别失败点击事件回调 */
	public interface CellClickCallBack {

		void onSpeedClick(String orderId);

		void onWineEditClick(String orderId);

	}
}
