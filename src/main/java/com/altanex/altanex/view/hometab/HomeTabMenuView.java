/*
 * Shows a list of menu entries in a ListView, each row a single text line drawn red when its model
 * is marked selected and white otherwise. Callers set a data list and an item click listener, and
 * both act on the ListView found in initView, so they must come after it. The first data list
 * creates the adapter, and each later list is handed to that same adapter.
 */
package com.altanex.altanex.view.hometab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.home.Pai9MenuModel;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.List;

/**
 * 菜单列表的View
 */
public class HomeTabMenuView extends BaseLinearLayout {

	private ListView mListView;
	private MenuAdapter mMenuAdapter;

	public HomeTabMenuView(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_hometab_titlebar_menu;
	}

	@Override
	protected void initView() {
		mListView = (ListView) findViewById(R.id.listview);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		mListView.setOnItemClickListener(itemClickListener);
	}

	public void setMenuDataSource(List<Pai9MenuModel> itemList) {
		// Later calls keep the adapter already attached to the list and only swap its data.
		if (mMenuAdapter == null) {
			mMenuAdapter = new MenuAdapter(getContext(), itemList);
			mListView.setAdapter(mMenuAdapter);
		} else {
			mMenuAdapter.setDataSource(itemList);
		}
	}

	class MenuAdapter extends BaseModelAdapter<Pai9MenuModel> {

		public MenuAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				// A row is inflated only when no recycled view is offered, and the cast below
				// needs the cell layout's root to be a TextView.
				view = LayoutInflater.from(mContext).inflate(R.layout.view_hometab_menu_cell, null);
			}

			TextView textView = (TextView) view;
			textView.setText(mEntryList.get(position).name);
			textView.setTextColor(ResourceUtil.getColor(R.color.white));
			if (mEntryList.get(position).isSelect) {
				textView.setTextColor(ResourceUtil.getColor(R.color.color_red));
			} else {
				textView.setTextColor(ResourceUtil.getColor(R.color.white));
			}
			return view;
		}
	}
}
