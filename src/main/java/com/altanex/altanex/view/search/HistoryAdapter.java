/*
 * Feeds stored search-history records to a ListView and shows each keyword in a text cell. Tapping
 * a keyword hands its text back to SearchSelectWineView, which runs the search as if it had been
 * typed. The adapter keeps its own copy of the list and replaces it through setDataSource.
 */
package com.altanex.altanex.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.storage.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

class HistoryAdapter extends BaseAdapter implements View.OnClickListener {

	protected Context mContext;
	protected ArrayList<SearchHistoryModel> mEntryList;

	final SearchSelectWineView searchView;
	
	public HistoryAdapter(SearchSelectWineView view,Context context, List list) {
		searchView=view;
		mContext = context;
		setDataSource(list);
	}

	@Override
	public int getCount() {
		return mEntryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only the keyword text is bound again each time.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_search_selection_cell_history, parent, false);
		}
		TextView keyword = (TextView) convertView
				.findViewById(R.id.selection_keyword);
		// The adapter itself is the click listener for every keyword cell, so one instance serves
		// all rows.
		keyword.setOnClickListener(this);
		keyword.setText((mEntryList.get(position)).keyword);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			TextView textview = (TextView) v;
			searchView.callBackSearchAction(textview
					.getText().toString());
		}
	}

	public void setDataSource(List<SearchHistoryModel> data) {
		// A null list gives an empty adapter, so getCount returns 0 and does not fail.
		if (data == null) {
			mEntryList = new ArrayList<SearchHistoryModel>();
		} else {
			// The list is copied, so later changes to the caller's list don't show until the next
			// setDataSource call.
			mEntryList = new ArrayList<SearchHistoryModel>(data);
			notifyDataSetChanged();
		}
	}

}
