/*
 * Shows every entry as the same icon in a DynamicHeightImageView whose height ratio is drawn at
 * random the first time a position is shown and reused afterwards.
 */
package com.altanex.altanex.controlls.common.demos;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseEmptyAdapter;

import java.util.List;
import java.util.Random;

class RandomHeightAdapter extends BaseEmptyAdapter<String> {

	/**
	 * Static, so every adapter instance shares the same ratio per position for as long as the
	 * class stays loaded.
	 */
	private final static SparseArray<Double> randomRatios = new SparseArray<Double>();
	private final Random random = new Random();

	public RandomHeightAdapter(Context context, List<String> entryList) {
		super(context, entryList);
	}

	private double nextRatio() {
		// Gives a ratio from 1.0 up to but not including 1.5; a nextDouble of 0.4 gives 1.0 + 0.2
		// = 1.2.
		return 1.0 + random.nextDouble() / 2.0;
	}

	// Ratios are cached per position so an item keeps its height when scrolled back into view
	private double getHeightRatio(int position) {
		// Zero marks a position with no ratio yet, which works because nextRatio never returns
		// less than 1.0.
		double ratio = randomRatios.get(position, 0.0);
		if (ratio == 0.0) {
			ratio = nextRatio();
			randomRatios.append(position, ratio);
		}
		return ratio;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicHeightImageView result = (DynamicHeightImageView) (convertView != null ? convertView : new DynamicHeightImageView(mContext));

		double ratio = getHeightRatio(position);
		result.setHeightRatio(ratio);
		result.setImageResource(R.drawable.icon);
		return result;
	}
}
