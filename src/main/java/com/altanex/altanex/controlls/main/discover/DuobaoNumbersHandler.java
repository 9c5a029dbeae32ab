/*
 * Shows the numbers from a response's "nums" list on a DetailFragment. The first numbers fill the
 * count layout's text views, and a show-all control appears for more than four. An alternate text
 * replaces the section when the list is empty.
 */
package com.altanex.altanex.controlls.main.discover;

import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

class DuobaoNumbersHandler extends SimpleResponseListener {
	final DetailFragment fragment;

	DuobaoNumbersHandler(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		List<Integer> list = JsonModelParser.parseList("nums", jsonObject, Integer.class);
		LogUtil.log("parserDuobaoIds nums=" + list.size());
		// With six numbers, the show-all control is shown and gets a listener holding the whole
		// list. With four or fewer, it is hidden.
		if (list.size() > 4) {
			fragment.duobaohaoAllCount.setVisibility(View.VISIBLE);
			fragment.duobaohaoAllCount.setOnClickListener(new DuobaoNumbersClickListener(this, list));
		}
		else {
			fragment.duobaohaoAllCount.setVisibility(View.GONE);
		}
		if (!list.isEmpty()) {
			fragment.wksText.setVisibility(View.GONE);
			fragment.duobaohaoRoot.setVisibility(View.VISIBLE);
			int viewCount = fragment.countLayout.getChildCount();
			for (int index = 0; index < viewCount; index++) {
				// Every child of countLayout must be a TextView. Extra children become INVISIBLE
				// rather than GONE, so they keep their space: two numbers in four views fill views
				// 0 and 1 and leave 2 and 3 blank.
				TextView view = (TextView) fragment.countLayout.getChildAt(index);
				if (index < list.size()) {
					view.setText(list.get(index) + "");
					view.setVisibility(View.VISIBLE);
				}
				else {
					view.setVisibility(View.INVISIBLE);
				}
			}
		}
		else {
			fragment.wksText.setVisibility(View.VISIBLE);
			fragment.duobaohaoRoot.setVisibility(View.GONE);
		}
	}
}
