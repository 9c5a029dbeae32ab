/*
 * Pager adapter over a list of ready-made views, adding a page's view to the pager when it is
 * instantiated and removing it when it is destroyed.
 */
package com.altanex.altanex.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewsPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;

	public ViewsPagerAdapter(ArrayList<View> views) {
		setViews(views);
	}

	public void setViews(ArrayList<View> views) {
		if (views == null) {
			this.views = new ArrayList<View>();
		} else {
			// A copy, so later edits to the caller's list need another setViews call.
			this.views = new ArrayList<View>(views);
			notifyDataSetChanged();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// The view itself is the page key, which isViewFromObject matches by identity.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
