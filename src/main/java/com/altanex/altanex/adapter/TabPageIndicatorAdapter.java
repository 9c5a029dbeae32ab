/*
 * Fragment pager adapter whose pages come from a fixed fragment array or from classes instantiated
 * on first use, titled from a string array. Each setter builds a cache with one null slot per
 * title, which sets the page count, and getItem fills a slot the first time its page is asked for.
 */
package com.altanex.altanex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 如果fragmentClasses不为null，则使用fragmentClasses.newInstance作为Fragment，否则使用fragments
 */
public class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
	protected Fragment[] fragments;
	protected Class<?>[] fragmentClasses;
	protected String[] titles;
	/**
	 * The page count follows titles.length, so the fragment or class array needs at least that
	 * many entries.
	 */
	protected ArrayList<Fragment> fragmentList;

	public TabPageIndicatorAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
		super(fm);
		setFragments(fragments, titles);
	}

	public TabPageIndicatorAdapter(FragmentManager fm, Class<?>[] classes, String[] titles) {
		super(fm);
		setFragmentClasses(classes, titles);
	}

	public void setFragments(Fragment[] fragments, String[] titles) {
		this.fragments = fragments;
		this.titles = titles;
		fragmentList = new ArrayList<Fragment>();
		for (int i = 0; i < titles.length; i++) {
			fragmentList.add(null);
		}
		notifyDataSetChanged();
	}

	public void setFragmentClasses(Class<?>[] classes, String[] titles) {
		this.fragmentClasses = classes;
		this.titles = titles;
		fragmentList = new ArrayList<Fragment>();
		for (int i = 0; i < titles.length; i++) {
			fragmentList.add(null);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = fragmentList.get(position);
		if (fragmentClasses != null) {
			if (fragment == null) {
				try {
					// Uses the class's public no-argument constructor; on failure the error is
					// printed, null is returned, and the slot stays empty for a later retry.
					fragment = (Fragment) fragmentClasses[position].newInstance();
					fragmentList.set(position, fragment);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (fragment == null) {
				fragment = fragments[position];
				fragmentList.set(position, fragment);
			}
		}

		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		Fragment fragment = (Fragment) object;
		// Returns POSITION_NONE for a fragment not in the cache, so the pager library treats it
		// as removed.
		int index = fragmentList.indexOf(fragment);
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles wrap by position modulo their count, e.g. position 5 with 3 titles shows
		// titles[2]; no titles gives an empty string.
		return titles != null && titles.length > 0 ? titles[position % titles.length] : "";
	}
}
