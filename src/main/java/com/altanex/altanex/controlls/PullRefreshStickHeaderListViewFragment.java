/*
 * Pull-to-refresh page built on a sticky-header list. Clicks and long clicks are routed through
 * the inner StickyListHeadersListView, kept in its own field, rather than through listView. Its
 * nested adapter base joins the model adapter with the sticky-header adapter contract.
 */
package com.altanex.altanex.controlls;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.extras.custom.PullToRefreshStickyListView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.util.ResourceUtil;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The base class is used without a type argument, so listView is not typed for this view.
 */
public abstract class PullRefreshStickHeaderListViewFragment extends PullRefreshBaseFragment {
	/**
	 * Set in initViews; it stays null until the views are built.
	 */
	protected StickyListHeadersListView stickyListView; // 特殊的ListView类

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_common_pulltorefrsh_sticklistview;
	}

	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		pullRefreshView = (PullToRefreshAdapterViewBase) rootView.findViewById(getListViewId());
		pullRefreshView.setOnLastItemVisibleListener(this);
		pullRefreshView.setOnRefreshListener(this);
		pullRefreshView.setMode(getPullMode());
		// The cast needs the view found by getListViewId to be a PullToRefreshStickyListView; any
		// other type throws ClassCastException here.
		stickyListView = ((PullToRefreshStickyListView) pullRefreshView).getStickyListHeadersListView();
		stickyListView.setSelector(ResourceUtil.getDrawable2(R.drawable.transparent_background));
		stickyListView.setOnItemClickListener(this);
		stickyListView.setOnItemLongClickListener(this);
	}

	public static abstract class PullRefreshStickyAdapter<ModelEntry extends BaseDataModel> extends
			BaseModelAdapter<ModelEntry> implements StickyListHeadersAdapter {
		/**
		 * The context and model list go straight to the base model adapter.
		 */
		public PullRefreshStickyAdapter(Context context, List<ModelEntry> models) {
			super(context, models);
		}
	}

	@Override
	protected int getListViewId() {
		return R.id.pulltorefresh_stick_listview;
	}
}
