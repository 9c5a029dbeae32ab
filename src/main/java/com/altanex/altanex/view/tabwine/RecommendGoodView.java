/*
 * Shows a titled grid of recommended goods, filled through one of two setData overloads that each
 * install a fresh GoodAdapter. The adapter creates GoodView items and binds each one with the
 * entity at its position and a shared image layout.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.tabmine.Wine2Model.RecommendBean;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.tabmine.NotTouchMoveScrollGridView;

import java.util.List;

/**
 * 为您推荐
 */
public class RecommendGoodView extends BaseLinearLayout {
	private TextView recommend_good_title;
	private NotTouchMoveScrollGridView recommend_good_gridview;

	public RecommendGoodView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommendGoodView(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_tabwine_recommendgood_view;
	}

	@Override
	protected void initView() {
		recommend_good_title = (TextView) findViewById(R.id.recommend_good_title);
		recommend_good_gridview = (NotTouchMoveScrollGridView) findViewById(R.id.recommend_good_gridview);
	}

	/**
	 * This overload never hides the title, even when the tag is empty.
	 */
	public void setData(RecommendBean model) {
		recommend_good_title.setText(model.tag);
		recommend_good_gridview.setAdapter(new GoodAdapter(getContext(), model.goods));
	}

	public void setData(String tag, List<GoodsEntity> goods) {
		recommend_good_title.setText(tag);
		// An empty tag hides the title, but a later non-empty tag does not make it visible again.
		if (StringUtils.isEmpty(tag)) {
			recommend_good_title.setVisibility(GONE);
		}
		recommend_good_gridview.setAdapter(new GoodAdapter(getContext(), goods));
	}

	public static class GoodAdapter extends BaseModelAdapter<GoodsEntity> {
		/**
		 * These sizes are computed once per adapter, when it is constructed; the height is half
		 * the screen width because the grid shows two items per row.
		 */
		private int imageW = LinearLayout.LayoutParams.MATCH_PARENT;
		private int imageH = (int) (ScreenUtil.getScreenWidth() / 2.0f);//因为是两个一组
		/**
		 * A single LayoutParams instance is handed to every item view this adapter binds.
		 */
		LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(imageW, imageH);

		public GoodAdapter(Context context, List<GoodsEntity> entity) {
			super(context, entity);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView is cast straight to GoodView, which holds because getView
			// creates no other view type.
			if (convertView == null) {
				convertView = new GoodView(mContext);
			}
			((GoodView) convertView).bindData(getItem(position), imageLP);
			return convertView;
		}

	}
}
