/*
 * Base class for pull-to-refresh comment lists that sit above a CommentView input panel. Tapping a
 * comment opens a drop-down menu under the action bar. Touching the list hides the panel. Activity
 * results go to the CommentView. The list only pulls from its end. The nested adapter picks a
 * placeholder cell or an image comment cell for each CommentModel, based on its UI style.
 */
package com.altanex.altanex.controlls.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.ActionBarActivity;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.view.CommentView;
import com.altanex.altanex.view.MenuListView;

import java.util.ArrayList;
import android.content.Context;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;
import com.altanex.altanex.view.saiyisai.ImageCommentCell;
import com.altanex.altanex.view.winedetail.WineCommentNullCell;
import java.util.List;

public abstract class ImageCommentListViewFragment extends PullRefreshListViewFragment {
	protected ImageCommentListViewFragment.ImageGridListAdapter gridAdapter;
	public CommentView commentView;

	/**
	 * The menu holds reply, report user and cancel, in that order. The listener receives this
	 * fragment, the popup and the tapped model.
	 */
	private void showCommentMenu(CommentModel model) {
		ArrayList<String> items = new ArrayList<String>();
		items.add("回复");
		items.add("举报该用户");
		items.add("取消");

		MenuListView menuView = new MenuListView(getActivity());
		menuView.setMenuList(items);
		PopupWindow popupWindow = PopupFactory.createPopupWindow(menuView);
		// The cast requires the host activity to be an ActionBarActivity, because the popup is
		// anchored under its action bar view.
		popupWindow.showAsDropDown(((ActionBarActivity) getActivity()).getActionBarView());

		menuView.setMenuViewClickCallback(new CommentMenuListener(this, popupWindow, model));
	}

	@Override
	protected void initViews(ViewGroup view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);

		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);

		commentView = (CommentView) rootView.findViewById(R.id.commentview);

		commentView = (CommentView) rootView.findViewById(R.id.commentview);
		// The input panel takes up to 3 photos, laid out in 3 columns.
		commentView.setMaxPhoto(3);
		commentView.setMaxColumn(3);
		commentView.setActivityContext(getActivity());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_common_pulltorefrsh_commentview;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded whatever its request code, so the CommentView receives results
		// from any screen this fragment started.
		commentView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommentModel commentModel = (CommentModel) parent.getAdapter().getItem(position);
		// A position with no model opens no menu.
		if (commentModel != null) {
			showCommentMenu(commentModel);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the initial press hides the panel. The event still goes on to the base class
		// handling, so the list keeps its normal touch behaviour.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			commentView.hidePanel();
		}
		return super.onTouch(v, event);
	}

	@Override
	protected PullToRefreshBase.Mode getPullMode() {
		return PullToRefreshBase.Mode.PULL_FROM_END;
	}

public static class ImageGridListAdapter extends BaseModelAdapter<CommentModel> {
	public ImageGridListAdapter(Context context, List<CommentModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentModel entry = mEntryList.get(position);
		CommentModelUIStyle style = entry.getModeUIStyle();

		// A recycled view is reused only when it is the right cell class. Otherwise a new cell is
		// built. Placeholder cells are not bound, while data cells are bound on every call. For
		// any other style, convertView is returned as it was passed in, which can be null.
		if (style == CommentModelUIStyle.NullUIModel) {
			if (convertView == null || !(convertView instanceof WineCommentNullCell)) {
				convertView = new WineCommentNullCell(mContext);
			}
		} else if (style == CommentModelUIStyle.DataUIModel) {
			if (convertView == null || !(convertView instanceof ImageCommentCell)) {
				convertView = new ImageCommentCell(mContext);
			}
			((ImageCommentCell) convertView).bindDataToCell(entry);
		}

		return convertView;
	}
}
}
