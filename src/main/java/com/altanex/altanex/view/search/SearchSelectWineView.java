/*
 * Builds the search panel: a keyword input, clear and search buttons, and a list of past searches
 * with a footer that clears them. The search button, the keyboard's search or Enter action and a
 * tap on a history keyword all go through callBackSearchAction. It rejects empty text with a
 * toast, or passes the keyword to the registered ViewCallBack and hides the keyboard shortly
 * after. refreshHistoryData reloads history from SearchHistoryManager, both at init and after
 * clearing.
 */
package com.altanex.altanex.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.dbhelper.SearchHistoryManager;
import com.altanex.altanex.storage.SearchHistoryModel;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.List;

public class SearchSelectWineView extends BaseLinearLayout {

	// 点击搜索按钮
	private TextView search_start;

	private ListView listview;
	EditText search_edit;
	private ImageButton search_clear;
	private ViewCallBack mViewCallBack;
	private HistoryAdapter mAdapter;
	private TextView mFooterView;

	public SearchSelectWineView(Context context) {
		super(context);
	}

	/**
	 * For a non-empty keyword, setViewCallBack must already have been called, because the callback
	 * is used here without a null check.
	 */
	final void callBackSearchAction(String keyword) {
		//如果是空，不给通過
		if(StringUtils.isEmpty(keyword)){
			ToastUtil.showToast("关键字不能为空");
		}else{
			mViewCallBack.onStartSearch(keyword);
			//隱藏軟鍵盤
			hidInputMethod();
		}
	}

	/**
	 * 隐藏软键盘
	 */
	private void hidInputMethod() {
		// 延迟100ms隐藏
		search_edit.postDelayed(new HideKeyboardRunnable(this), 100);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_search_window_selection_view;
	}

	@Override
	protected void initView() {
		// 输入框
		search_edit = (EditText) findViewById(R.id.search_wine_name);
		// 清空搜索框
		search_clear = (ImageButton) findViewById(R.id.search_clear);
		// 搜索按钮
		search_start = (TextView) findViewById(R.id.search_start);
		// This view handles clicks on both the search and clear buttons in its own onClick.
		search_start.setOnClickListener(this);
		// ListView
		listview = (ListView) findViewById(R.id.listview);
		search_clear.setOnClickListener(this);
		search_edit.setOnEditorActionListener(new SearchEditorActionListener(this));
		refreshHistoryData();
	}

	@Override
	public void onClick(View v) {
		if (v == search_start) {// 点击搜索按钮
			// With no callback registered, the search button does nothing.
			if(mViewCallBack!=null){
				callBackSearchAction(search_edit.getText().toString());
			}
		} else if (v == search_clear) {// 清空搜索框
			// Only the typed text is cleared; stored history stays as it is.
			search_edit.setText("");
		}
	}

	public void refreshHistoryData() {
		List<SearchHistoryModel> list = SearchHistoryManager.getAll();
		// The footer is created and attached on the first refresh only and reused after that.
		if(mFooterView==null){
			mFooterView=(TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_common_listview_textviewheader, null);
			mFooterView.setBackgroundColor(ResourceUtil.getColor(R.color.white));
			mFooterView.setText("清除记录");
			mFooterView.setTextSize(20.0F);
			mFooterView.setTextColor(ResourceUtil.getColor(R.color.color_red));
			listview.addFooterView(mFooterView);
			mFooterView.setOnClickListener(new ClearHistoryClickListener(this));
		}
		// The footer is hidden when history is empty, so the clear action shows only when there is
		// something to clear.
		if(list.size()>0){
			mFooterView.setVisibility(View.VISIBLE);
		}else{
			mFooterView.setVisibility(View.GONE);
		}
		// The first call creates and attaches the adapter; later calls only replace its data.
		if(mAdapter==null){
			mAdapter = new HistoryAdapter(this,getContext(), list);
			listview.setAdapter(mAdapter);
		}else{
			mAdapter.setDataSource(SearchHistoryManager.getAll());
		}
	}

	public void setViewCallBack(ViewCallBack viewCallback) {
		mViewCallBack=viewCallback;
	}

	public interface ViewCallBack {
		public void onStartSearch(String keyword);
	}
}
