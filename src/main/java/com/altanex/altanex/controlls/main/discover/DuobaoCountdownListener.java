/*
 * Shows the countdown on a DetailFragment's result-time text. Each tick is formatted into the
 * dbdetail_jiexiao_time string resource, and a fixed finished label replaces it once the countdown
 * ends.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.manager.CountdownListener;
import com.altanex.altanex.util.ResourceUtil;

class DuobaoCountdownListener implements CountdownListener {
	final DetailFragment fragment;

	DuobaoCountdownListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.resultTimeText.setText(ResourceUtil.getString(R.string.dbdetail_jiexiao_time, "已开奖"));
	}

	@Override
	public void onTick(long hour, long minutes, long second) {
		// Values are not zero-padded, so 1 hour, 5 minutes and 9 seconds gives "1时5分9秒".
		String timeString = hour + "时" + minutes + "分" + second + "秒";
		fragment.resultTimeText.setText(ResourceUtil.getString(R.string.dbdetail_jiexiao_time, timeString));
	}
}
