/*
 * Steps the counter view on a DetailFragment up and down by the model's advance, bounded above by
 * need. Plain add and delete toast when a limit is hit, while onDelayingAdd and onDelayingDel stop
 * silently.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.PaimaiDuobaoCounterView.CounterViewClickCallback;

class DuobaoCounterCallback implements CounterViewClickCallback {
	final DetailFragment fragment;

	DuobaoCounterCallback(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAdd() {
		int editNumber = fragment.counterView.getEditNumber();
		// The upper bound is inclusive. With advance 5 and need 20, a value of 15 steps to 20, but
		// 20 would reach 25 and is refused.
		if ((editNumber + fragment.duobaoModel.advance) <= fragment.duobaoModel.need) {
			editNumber += fragment.duobaoModel.advance;
			fragment.counterView.setEditNumber(editNumber);
		}
		else {
			ToastUtil.show("已到最大幅度");
		}
	}

	@Override
	public void onDel() {
		int editNumber = fragment.counterView.getEditNumber();
		// The strict check never takes the value below advance. With advance 5, 10 drops to 5, but
		// 5 stays because 0 is not allowed.
		if (editNumber > fragment.duobaoModel.advance) {
			editNumber = editNumber - fragment.duobaoModel.advance;
			fragment.counterView.setEditNumber(editNumber);
		}
		else {
			ToastUtil.show("已到最小幅度");
		}
	}

	@Override
	public void onDelayingAdd() {
		int editNumber = fragment.counterView.getEditNumber();
		// Same bound as onAdd, without the toast.
		if ((editNumber + fragment.duobaoModel.advance) <= fragment.duobaoModel.need) {
			editNumber += fragment.duobaoModel.advance;
			fragment.counterView.setEditNumber(editNumber);
		}
	}

	@Override
	public void onDelayingDel() {
		int editNumber = fragment.counterView.getEditNumber();
		if (editNumber > fragment.duobaoModel.advance) {
			editNumber = editNumber - fragment.duobaoModel.advance;
			fragment.counterView.setEditNumber(editNumber);
		}
	}
}
