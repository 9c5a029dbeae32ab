/*
 * Keeps the fragment's three alarm flags in step with one slide switch and sends them to the
 * server. The switch's view id picks which flag a toggle changes. After every on or off event, all
 * three flags are posted together with the auction item's id, so each request carries the full
 * set, not just the flag that changed.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.R;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.widget.AlarmSwitchCallback;
import com.altanex.altanex.widget.SlideSwitch;

import org.json.JSONObject;

class AlarmSwitchListener implements AlarmSwitchCallback {
	private SlideSwitch slideSwitch;

	public AlarmSwitchListener(PaimaiDetailActivity.PaimaiDetailFragment fragment, SlideSwitch slideSwitch) {
		this.fragment = fragment;
		this.slideSwitch = slideSwitch;
	}

	final PaimaiDetailActivity.PaimaiDetailFragment fragment;

	/**
	 * Posts the current values of all three fragment flags with the item id, and passes no
	 * response handler.
	 */
	private void postAlarmSettings() {
		JSONObject params = RequestBuilder.withPeriodFlags(fragment.wineModel.id, fragment.startAlarmOn, fragment.endAlarmOn,
				fragment.overAlarmOn);
		JsonRequest.post(ApiAction.PaimaiAlarmSet, params);
	}

	@Override
	public void onSwitchOn() {
		// If the id matches none of the three switches, no flag changes, but the unchanged
		// settings are still posted.
		int id = slideSwitch.getId();
		if (id == R.id.toglle_start_alarm) {
			fragment.startAlarmOn = true;

		} else if (id == R.id.toglle_end_alarm) {
			fragment.endAlarmOn = true;

		} else if (id == R.id.toglle_over_alarm) {
			fragment.overAlarmOn = true;
		}
		postAlarmSettings();
	}

	@Override
	public void onSwitchOff() {
		int id = slideSwitch.getId();
		if (id == R.id.toglle_start_alarm) {
			fragment.startAlarmOn = false;

		} else if (id == R.id.toglle_end_alarm) {
			fragment.endAlarmOn = false;

		} else if (id == R.id.toglle_over_alarm) {
			fragment.overAlarmOn = false;
		}
		postAlarmSettings();
	}
};
