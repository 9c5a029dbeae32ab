/*
 * Shows one failed or in-progress record: its picture, message, creation time and province, with a
 * state icon and two action buttons. bindDataToCell stores the LogRecordFailModel so that the
 * speed and write buttons can pass its pid to the CellClickCallBack. The state icon has no
 * listener. Taps do nothing until a callback is set, and they rely on a prior bind to supply the
 * model.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.tabmine.LogRecordFailModel;
import com.altanex.altanex.view.BaseLinearLayout;

public class ThinkFailCell extends BaseLinearLayout {

	private ImageView        record_fail_image;
	private TextView         record_fail_name;
	private TextView         record_fail_time;
	private TextView         record_fail_location;
	private ImageButton      record_fail_state;
	private ImageButton      record_fail_speed;
	private ImageButton      record_fail_write;
	private LogRecordFailModel mRecordFailModel;
	private CellClickCallBack  mClickBack;

	public ThinkFailCell(Context context) {
		super(context);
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

	public void bindDataToCell(LogRecordFailModel logRecordFailModel) {
		mRecordFailModel = logRecordFailModel;

		// The gray drawable is shown as the placeholder while the picture loads.
		ImageLoader.display(logRecordFailModel.picUrl, record_fail_image, R.drawable.gray);
		record_fail_name.setText(logRecordFailModel.msg);
		record_fail_time.setText(logRecordFailModel.createTime);
		// Reads location.province directly, so the bound model must carry a location.
		record_fail_location.setText(logRecordFailModel.location.province);

		record_fail_state.setImageResource(R.drawable.transparent_background);
		// Only the exact string "0" selects the in-progress icon; any other value, including null,
		// shows the failed icon.
		if ("0".equals(logRecordFailModel.state)) {
			record_fail_state.setImageResource(R.drawable.png_mine_myrecord_cell_recod_ing);
		} else {
			record_fail_state.setImageResource(R.drawable.png_mine_myrecord_cell_recod_fail);
		}
	}

	@Override
	public void onClick(View v) {
		// With no callback set, both taps are ignored. The pid comes from the model of the latest
		// bind.
		if (mClickBack != null) {
			if (v == record_fail_speed) {
				mClickBack.onSpeedClick(mRecordFailModel.pid);
			} else if (v == record_fail_write) {
				mClickBack.onWineEditClick(mRecordFailModel.pid);
			}
		}
	}

	// ////////////////////////////////////////////////////////CellClickCallBack//////////////////////////////////////////////////////
	public void setCellClickCallBack(CellClickCallBack clickCallBack) {
		mClickBack = clickCallBack;
	}

	/**
	 * Both callbacks receive only the record's pid, not the whole model.
	 */
	public interface CellClickCallBack {
		public void onSpeedClick(final String pid);

		public void onWineEditClick(final String pid);
	}
}
