/*
 * Header of the wine detail list that stacks three block cells above a comment-count label.
 * Binding fans the same wine model out to all three cells, while onResumeView, onStopView and
 * onDestroyLayoutView reach only the first cell.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

public class WineDetailListViewHeader extends BaseLinearLayout {

	private WineDetailBlockOneCell oneCell;
	private WineDetailBlockTwoCell twoCell;
	private WineDetailBlockThreeCell threeCell;

	public WineDetailListViewHeader(Context context) {
		super(context);
	}

	public void bindDataToView(Pai9WineModel pai9Model) {
		oneCell.bindDataToView(pai9Model);
		twoCell.bindDataToView(pai9Model);
		threeCell.bindDataToView(pai9Model);
	}

	/**
	 * Only the first two cells are exposed; the third is reached solely through bindDataToView.
	 */
	public WineDetailBlockOneCell getBlockOneCell() {
		return oneCell;
	}

	public WineDetailBlockTwoCell getBlockTwoCell() {
		return twoCell;
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_winedetail_headerview;
	}

	@Override
	protected void initView() {
		oneCell = (WineDetailBlockOneCell) findViewById(R.id.blockone_cell);
		twoCell = (WineDetailBlockTwoCell) findViewById(R.id.blocktwo_cell);
		threeCell = (WineDetailBlockThreeCell) findViewById(R.id.blockthree_cell);
		// 此处设置，方便显示或者隐藏
		adapter_comment_count = (TextView) findViewById(R.id.adapter_comment_count);
	}

	public void onDestroyLayoutView() {
		oneCell.onDestroyLayoutView();
	}

	public void onResumeView() {
		oneCell.onResumeView();
	}

	public void onStopView() {
		oneCell.onStopView();
	}

	private TextView adapter_comment_count;

	public void setCommentCount(int count) {
		// A count of zero hides the label, while any other value, e.g. 12, is shown embedded in
		// the label text; negative counts are shown as well.
		if (count == 0) {
			adapter_comment_count.setVisibility(View.GONE);
		} else {
			adapter_comment_count.setText("共" + count + "条评论");
			adapter_comment_count.setVisibility(View.VISIBLE);
		}
	}

}
