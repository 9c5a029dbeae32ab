/*
 * Builds a filter panel with one FilterCell row per FilterModel, stacked inside a ScrollView. The
 * clear button resets every row, then posts a scroll back to the top. The okay button gathers each
 * row's chosen entry or typed price range into a JSON object. It passes that JSON as a string to
 * the registered ViewCallback. Both actions walk the children of mCellGroup.
 */
package com.altanex.altanex.view.search;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.search.FilterModel;
import com.altanex.altanex.models.search.FilterModel.FilterModelEntry;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchFilterView extends BaseLinearLayout {
	private ViewCallback mViewCallback;
	/**
	 * Package-private so ScrollToTopRunnable can scroll it.
	 */
	ScrollView mScrollviewRoot;
	private LinearLayout mCellGroup;
	private View filter_clear, filter_okay; // 清空条件/确定

	public SearchFilterView(Context context) {
		super(context);
	}

	/**
	 * 数据bind到view
	 * 
	 * @param mFilterModels
	 *            筛选条件数组
	 */
	public void bindDataToView(ArrayList<FilterModel> mFilterModels) {
		// Adds rows without removing existing children, so a second call puts new rows after the
		// earlier ones.
		for (int i = 0; i < mFilterModels.size(); i++) {
			FilterCell mFilterCell = new FilterCell(getContext());
			mFilterCell.bindDataToCell(mFilterModels.get(i));
			mCellGroup.addView(mFilterCell);
		}
	}

	/**
	 * 返回view中选中的筛选项json串
	 * 
	 * @return json串
	 */
	private String getJsonParam() {
		JSONObject mJsonObject = new JSONObject();
		FilterCell mFilterCell;
		FilterTableView mFilterTableView;
		FilterModelEntry mFilterModelEntry;
		int size = mCellGroup.getChildCount();
		try {
			for (int i = 0; i < size; i++) {
				// The cast requires every child of the group to be a FilterCell.
				mFilterCell = (FilterCell) mCellGroup.getChildAt(i);
				mFilterTableView = mFilterCell.getFilterTableView();
				mFilterModelEntry = mFilterTableView.getSelectedEntry();
				// A selected entry takes priority. The price range is used only when the row has
				// no selection.
				if (mFilterModelEntry != null) {
					// If two rows share a key, the later row overwrites the earlier value.
					mJsonObject.put(mFilterModelEntry.key, mFilterModelEntry.value);
				} else {
					// 表示此条目有输入价格
					if (!(StringUtils.isEmpty(mFilterCell.getStartPrice()) && //
							StringUtils.isEmpty(mFilterCell.getEndPrice()))) {
						mJsonObject.put(mFilterTableView.getExtraFilterModel().key, //
								mFilterCell.getStartPrice() + "-" + //
										mFilterCell.getEndPrice());
					}
				}
			}
		} catch (Exception e) {
			// An exception stops the loop, and the keys put so far are still returned.
			e.printStackTrace();
		}
		return mJsonObject.toString();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_search_window_filter_view;
	}

	@Override
	protected void initView() {
		mScrollviewRoot = (ScrollView) findViewById(R.id.scrollview_root);
		mCellGroup = (LinearLayout) findViewById(R.id.scrollview_group);
		filter_clear = findViewById(R.id.filter_clear);
		filter_okay = findViewById(R.id.filter_okay);

		filter_clear.setOnClickListener(this);
		filter_okay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The scroll is posted to run on a later UI-thread pass, after the rows have been reset.
		if (v == filter_clear) {
			resetSelectionState();
			// 滑动到顶端
			mScrollviewRoot.post(new ScrollToTopRunnable(this));
		} else if (v == filter_okay) {
			// With no callback set, okay does nothing and no JSON is built.
			if (mViewCallback != null) {
				mViewCallback.onStartFilter(getJsonParam());
			}
		}
	}

	/**
	 * 复位选择状态
	 */
	private void resetSelectionState() {
		int size = mCellGroup.getChildCount();
		FilterCell mFilterCell;
		// 遍历cell
		for (int i = 0; i < size; i++) {
			mFilterCell = (FilterCell) mCellGroup.getChildAt(i);
			mFilterCell.reset();
		}
	}

	/**
	 * @param mViewCallback
	 *            the mViewCallback to set
	 */
	public void setViewCallback(ViewCallback mViewCallback) {
		this.mViewCallback = mViewCallback;
	}

	/**
	 * Receives the JSON string built from the current row selections when okay is pressed.
	 */
	public interface ViewCallback {
		/**
		 * 开始执行查询
		 * 
		 * @param jsonParam
		 *            json串参数
		 */
		void onStartFilter(String jsonParam);
	}
}
