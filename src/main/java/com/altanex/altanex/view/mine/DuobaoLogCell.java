/*
 * Renders one logged entry: issue label, status text, image, title, quantity figures and, once the
 * draw is done, a block with the winning number, the time, the winner and the winner's count.
 * initView looks up the views, hides that block and makes logcell_duobaolayout clickable.
 * bindDataToCell stores the model and fills everything, choosing the status text from the model's
 * DuobaoState. onClick opens a dialog with the stored model's nums.
 */
package com.altanex.altanex.view.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.models.discover.Duo9Model.DuobaoState;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.BaseLinearLayout;

public class DuobaoLogCell extends BaseLinearLayout {

	private TextView logcell_qihao, logcell_state, logcell_title,
			logcell_suliang, logcell_renci, logcell_heji, logcell_duobaolayout;
	private LinearLayout logcell_duobaolayout_root;
	private TextView logcell_lucky, logcell_jiexiao, logcell_huojiang,
			logcell_canyu;
	private ImageView logcell_image;

	/**
	 * Model from the latest bind, which onClick reads to build the dialog.
	 */
	private Duo9Model mDuo9Model;

	public DuobaoLogCell(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_mine_duobaolog_cell;
	}

	@Override
	protected void initView() {

		logcell_qihao = (TextView) findViewById(R.id.logcell_qihao);
		logcell_state = (TextView) findViewById(R.id.logcell_state);
		logcell_image = (ImageView) findViewById(R.id.logcell_image);
		logcell_title = (TextView) findViewById(R.id.logcell_title);
		logcell_suliang = (TextView) findViewById(R.id.logcell_suliang);
		logcell_renci = (TextView) findViewById(R.id.logcell_renci);
		logcell_heji = (TextView) findViewById(R.id.logcell_heji);
		logcell_duobaolayout = (TextView) findViewById(R.id.logcell_duobaolayout);
		logcell_duobaolayout.setOnClickListener(this);

		logcell_duobaolayout_root = (LinearLayout) findViewById(R.id.logcell_duobaolayout_root);
		logcell_lucky = (TextView) findViewById(R.id.logcell_lucky);
		logcell_jiexiao = (TextView) findViewById(R.id.logcell_jiexiao);
		logcell_huojiang = (TextView) findViewById(R.id.logcell_huojiang);
		logcell_canyu = (TextView) findViewById(R.id.logcell_canyu);
		logcell_duobaolayout_root.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == logcell_duobaolayout) {
			DialogFactory.createDuobaoNumberDialog(getContext(),
					mDuo9Model.nums);
		}
	}

	public void bindDataToCell(Duo9Model pm) {

		mDuo9Model = pm;
		logcell_qihao.setText(ResourceUtil.getFormattedString(
				R.string.logcell_qihao, pm.id));

		// The model's rate value selects the state. States other than the three tested below leave
		// the status text empty and the winner block hidden.
		DuobaoState myState = DuobaoState.valueOf(pm.rate);
		// Both resets come before the branches so that binding the cell again for another item
		// does not keep the previous item's status text or winner block.
		logcell_state.setText("");
		logcell_duobaolayout_root.setVisibility(View.GONE);
		if (myState == DuobaoState.DuobaoPlaying) {
			logcell_state.setText("夺酒进行中");
		} else if (myState == DuobaoState.WaitKaiJiang) {
			logcell_state.setText("等待开奖");
		} else if (myState == DuobaoState.YiKaiJiang) {
			// The win is decided by comparing win_user.userId with the id of the user that
			// UserManager currently holds.
			if (pm.win_user.userId.equals(UserManager.getInstance()
					.getUserInfo().userId)) {
				logcell_state.setText("恭喜已中奖");
			} else {
				logcell_state.setText("已开奖末中奖");
			}

			logcell_duobaolayout_root.setVisibility(View.VISIBLE);
			logcell_lucky.setText(ResourceUtil.getFormattedString(
					R.string.logcell_lucky, pm.win_number));
			logcell_jiexiao.setText(ResourceUtil.getFormattedString(
					R.string.logcell_jiexiao, pm.server_time));

			String logcell_duobaolayout_root_str = ResourceUtil
					.getFormattedString(R.string.logcell_huojiang,
							pm.win_user.nickname);
			SpannableString ss_logcell_duobaolayout_root_str = new SpannableString(
					logcell_duobaolayout_root_str);
			// Blue runs from the first occurrence of the nickname to the end of the text, e.g. for
			// 'winner: Tom' it covers indices 8 to 11.
			ss_logcell_duobaolayout_root_str.setSpan(new ForegroundColorSpan(
					Color.BLUE), logcell_duobaolayout_root_str
					.indexOf(pm.win_user.nickname),
					logcell_duobaolayout_root_str.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			logcell_huojiang.setText(ss_logcell_duobaolayout_root_str);

			String logcell_duobaolayout_root_str2 = ResourceUtil
					.getFormattedString(R.string.logcell_canyu,
							pm.win_user.num);
			SpannableString ss_logcell_duobaolayout_root_str2 = new SpannableString(
					logcell_duobaolayout_root_str2);
			// Only the count itself turns red: for 'joined 5 times' with num '5', indexOf gives 7
			// and the span covers 7 to 8.
			int indexs = logcell_duobaolayout_root_str2.indexOf(pm.win_user.num);
			ss_logcell_duobaolayout_root_str2.setSpan(new ForegroundColorSpan(
					Color.RED), indexs, indexs + pm.win_user.num.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			logcell_canyu.setText(ss_logcell_duobaolayout_root_str2);
		}

		// Both branches pass the gray placeholder. When there are no pictures the URL argument is
		// null.
		if (!pm.pics.isEmpty())
			ImageLoader.displayImage(pm.pics.get(0).pic, logcell_image,
					R.drawable.gray);
		else
			ImageLoader.displayImage(null, logcell_image, R.drawable.gray);

		logcell_title.setText(pm.title);
		// Shows a fixed unit value times the quantity, e.g. quantity 3 gives 1.0*3.
		logcell_suliang.setText("1.0*" + pm.quantity);

		// The count line and the total line are both formatted from quantity alone.
		logcell_renci.setText(ResourceUtil.getFormattedString(
				R.string.logcell_renci, pm.quantity));
		logcell_heji.setText(ResourceUtil.getFormattedString(
				R.string.logcell_heji, pm.quantity));

	}

}
