/*
 * Lays out the entries of one filter model as a grid of text cells, three per row, and keeps at
 * most one cell selected. setDataSource builds the rows and may preselect an entry. Clicks go
 * through one shared FilterTableItemClickListener, which calls selectIt or resetLastSelectState
 * here. Selecting restyles the cell and reports the model and entry to the registered callback.
 * Resetting restores the unselected style and clears the stored view and entry without calling
 * back.
 */
package com.altanex.altanex.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.models.search.FilterModel;
import com.altanex.altanex.models.search.FilterModel.FilterModelEntry;

public class FilterTableView extends TableLayout{

	/**
	 * Cells per row; both row counts in setDataSource are rounded up to whole rows of this size.
	 */
	private static final int COLUMN = 3;

	private FilterModel mExtraFilterModel;
	/**
	 * Package-visible so the click listener can tell whether the tapped view is the current
	 * selection; null when nothing is selected.
	 */
	TextView mSelectTextView;
	private FilterModelEntry mSelectModelEntry;
	private ViewSelectedCallback mViewSelectedCallback;
	
	private boolean mIsExpandView = false;
	
	private OnClickListener itemClickListener = new FilterTableItemClickListener(this);

	public FilterTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Resets the previous cell first, so only one cell is styled as selected; the callback fires
	 * for every selection, including a preselection made during setDataSource.
	 */
	final void selectIt(TextView textview,FilterModelEntry entry){
		resetLastSelectState();
		//select it
		mSelectTextView = textview;
		mSelectTextView.setTextColor(ResourceUtil.getColor(R.color.white));
		mSelectTextView.setBackgroundResource(R.drawable.patch9_search_filter_result_selected);
		mSelectModelEntry=entry;
		// The callback is optional; without one, a selection only changes the cell's look.
		if(mViewSelectedCallback!=null){
			mViewSelectedCallback.onViewSelected(mExtraFilterModel, mSelectModelEntry);
		}
	}
	public boolean getExpandView() {
		return mIsExpandView;
	}
	
	public FilterModel getExtraFilterModel() {
		return mExtraFilterModel;
	}
	public FilterModelEntry getSelectedEntry(){
		return mSelectModelEntry;
	}

	//重置刚刚选择的
	public void resetLastSelectState(){
		if(mSelectTextView!=null){
			//reset selected
			mSelectTextView.setTextColor(ResourceUtil.getColor(R.color.black));
			mSelectTextView.setBackgroundResource(R.drawable.patch9_search_filter_result_unselect);
		}
		// Both fields are cleared even when no view was selected, so calling this with nothing
		// selected only nulls them.
		mSelectTextView=null;
		mSelectModelEntry=null;
	}
	
	/**
	 * set data source
	 * @param model FilterModel
	 * @param selectedEntryNum 最多显示的条目数
	 * @param entry 选中的实体
	 */
	public void setDataSource(FilterModel model,int selectedEntryNum,FilterModelEntry entry) {
		mExtraFilterModel = model;
		final int row1;
		// Rows needed to show every entry, rounded up: 7 entries give 7/3+1 = 3 rows.
		if (mExtraFilterModel.lists.size() % COLUMN == 0) {
			row1 = mExtraFilterModel.lists.size() / COLUMN;
		} else {
			row1 = mExtraFilterModel.lists.size() / COLUMN + 1;
		}
		final int row2;
		// Rows allowed by the requested limit, also rounded up, so the limit works in whole rows
		// and not exact entries.
		if(selectedEntryNum % COLUMN == 0){
			row2 = selectedEntryNum / COLUMN;
		}else{
			row2 = selectedEntryNum / COLUMN + 1;
		}
		// The smaller count wins: with 7 entries and a limit of 4, row1 is 3 and row2 is 2, so 2
		// rows show 6 entries.
		final int row=row1>row2?row2:row1;
		for (int i = 0; i < row; i++) {
			TableRow tbRow = new TableRow(getContext());
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = DensityUtil.dip2px(10.0F);
			params.gravity = Gravity.CENTER;
			tbRow.setLayoutParams(params);
			for (int j = 0; j < COLUMN; j++) {
				TextView view = (TextView) LayoutInflater.from(getContext())
						.inflate(R.layout.view_search_filter_result_textview,
								tbRow, false);
				int index = i * COLUMN + j;
				// Slots past the last entry stay INVISIBLE and not GONE, so they still take space
				// and a short last row keeps the same column spacing.
				if (index < mExtraFilterModel.lists.size()) {
					FilterModelEntry tempEntry = mExtraFilterModel.lists.get(index);
					// This is an identity check, so an equal but different entry object is not
					// preselected.
					if(entry!=null&&entry==tempEntry){
						//对象相等即为选中项
						selectIt(view, tempEntry);
					}
					view.setText(tempEntry.text);
					view.setTag(tempEntry);
					view.setOnClickListener(itemClickListener);
				} else {
					view.setVisibility(View.INVISIBLE);
				}
				tbRow.addView(view);
			}
			addView(tbRow);
		}
	}

	public void setExpandView(boolean expandView) {
		mIsExpandView = expandView;
	}

	public void setViewSelectedCallback(ViewSelectedCallback viewSelected) {
		mViewSelectedCallback = viewSelected;
	}

	/**
	 * Receives the model this table shows and the newly selected entry; deselection is not
	 * reported here.
	 */
	public interface ViewSelectedCallback {
		public void onViewSelected(FilterModel model,FilterModelEntry entry);
	}
}
