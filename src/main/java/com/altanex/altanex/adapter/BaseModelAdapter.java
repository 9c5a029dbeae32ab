/*
 * Abstract list adapter for BaseDataModel rows that keeps a private copy of the rows and serves
 * count, item and position-as-id lookups, leaving getView to subclasses.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelAdapter<ModelEntry extends BaseDataModel> extends BaseAdapter {
	public Context mContext;
	protected ArrayList<ModelEntry> mEntryList;

	public BaseModelAdapter(Context context, List<ModelEntry> dataSource) {
		this.mContext = context;
		setDataSource(dataSource);
	}

	@Override
	public int getCount() {
		return mEntryList.size();
	}

	@Override
	public ModelEntry getItem(int position) {
		return mEntryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDataSource(List<ModelEntry> dataSource) {
		if (dataSource == null) {
			mEntryList = new ArrayList<ModelEntry>();
		} else {
			// This is a shallow copy, so later edits to the caller's list are not seen until
			// setDataSource runs again; null gives an empty list without notifying.
			mEntryList = new ArrayList<ModelEntry>(dataSource);
			notifyDataSetChanged();
		}
	}

}
