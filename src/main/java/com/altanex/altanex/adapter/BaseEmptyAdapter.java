/*
 * Abstract list adapter that keeps its own copy of a generic item list and answers count, item and
 * id lookups from it, leaving getView to subclasses.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * dataSource为空时，自动创建空的list
 */
public abstract class BaseEmptyAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected ArrayList<T> mEntryList;

	public BaseEmptyAdapter(Context context, List<T> dataSource) {
		this.mContext = context;
		setDataSource(dataSource);
	}

	@Override
	public int getCount() {
		return mEntryList.size();
	}

	@Override
	public T getItem(int position) {
		return mEntryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDataSource(List<T> dataSource) {
		// A null source gives an empty list, so getCount returns 0; only a non-null source
		// notifies observers.
		if (dataSource == null) {
			mEntryList = new ArrayList<T>();
		} else {
			mEntryList = new ArrayList<T>(dataSource);
			notifyDataSetChanged();
		}
	}

}
