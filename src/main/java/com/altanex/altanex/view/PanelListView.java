/*
 * Shows a paged list of join records for one item id inside a vertical container. Pages are
 * fetched from the server one at a time. startLoadData stores the id and requests the first page
 * with cursor "0". Each later page is requested by tapping the trailing "load more" label, using
 * the sortId of the last record received as the cursor. While a request runs, a loading label with
 * animated dots sits at the bottom. On success the new rows are appended and the "load more" label
 * goes back at the end; on failure only the label returns, so tapping it retries with the same
 * cursor.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.discover.JoinLogModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.json.JSONObject;

public class PanelListView extends BaseLinearLayout {

	LinearLayout panellistview_root;
	/**
	 * Every record received so far, in arrival order. Its last entry supplies the paging cursor,
	 * and whether it is empty decides both the "0" cursor and the end-of-list toast.
	 */
	List<JoinLogModel> logLists = new ArrayList<JoinLogModel>();
	private TextView textView, moreTextView;
	private JumpingBeans jumpingBeans;
	/**
	 * Kept only so it can be logged; it is rebuilt on every request.
	 */
	private JSONObject param;
	/**
	 * Set by startLoadData and reused for every later page request, so it must be set before the
	 * first load.
	 */
	private String mReqId;

	public PanelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void loadDatas(String sortId) {
		param = RequestBuilder.withBidForUser(mReqId, sortId);
		LogUtil.log("param=" + param.toString());
		// onStart runs first. It removes the "load more" label so it cannot be tapped again
		// mid-request and so the loading label lands at the bottom.
		JsonRequest.post(ApiAction.DuoBaoLog, param, new SimpleResponseListener() {

			@Override
			public void onFailure(String Message, JSONObject response, FailureType failureType) {
				stopLoadAnim();
				addMoreTextView();
			}

			@Override
			public void onStart() {
				removeMoreTextView();
				startLoadAnim();
			}

			@Override
			public void onSuccess(JSONObject response) {
				stopLoadAnim();

				List<JoinLogModel> lists = JsonModelParser.parseList("records", response, JoinLogModel.class);
				// An empty page ends paging. A toast appears only if earlier pages exist, so an
				// item with no records at all just shows the "load more" label again.
				if (lists.isEmpty()) {
					if (!logLists.isEmpty()) {
						ToastUtil.show("夺奖记录加载完成");
					}
				} else {
					// Records are stored before rows are built, so the next cursor comes from this
					// page's last record.
					logLists.addAll(lists);
					for (JoinLogModel item : lists) {
						View view = LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_duobao_log_cell,
								panellistview_root, false);
						CircleImageView logIcon = (CircleImageView) view.findViewById(R.id.log_icon);
						// The row's tag carries its record, which iconListener reads to find the
						// user to open.
						view.setTag(item);
						view.setOnClickListener(iconListener);
						TextView logNick = (TextView) view.findViewById(R.id.log_nick);
						TextView logAddress = (TextView) view.findViewById(R.id.log_address);
						TextView logPeoples = (TextView) view.findViewById(R.id.log_peoples);
						TextView logTS = (TextView) view.findViewById(R.id.log_times_1);
						TextView logIP = (TextView) view.findViewById(R.id.log_ip);
						ImageLoader.display(item.user.headPic, logIcon, R.drawable.gray);
						logNick.setText(item.user.nickname);
						// The three address parts are joined with no separator.
						logAddress.setText(item.user.addr_p + item.user.addr_c + item.user.addr_d);
						logPeoples.setText("参与" + item.num + "人次");
						logTS.setText(item.time);
						logIP.setText("IP:" + item.ip);
						panellistview_root.addView(view);
					}
				}
				// Re-added after the new rows so it stays the last child of the container.
				addMoreTextView();
			}
		});
	}

	final void removeMoreTextView() {
		if (moreTextView != null) {
			panellistview_root.removeView(moreTextView);
		}
	}

	final void startLoadAnim() {
		// Removes any earlier loading label first, so repeated starts never leave two in the
		// container.
		stopLoadAnim();
		textView = new TextView(getContext());
		textView.setBackgroundResource(R.drawable.patch9_common_cell_bg_line_gary);
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setTextSize(20);
		textView.setGravity(Gravity.CENTER);
		int dp15 = DensityUtil.dip2px(15f);
		textView.setPadding(dp15, dp15, dp15, dp15);
		textView.setText("加载中，请稍候");
		jumpingBeans = JumpingBeans.with(textView).appendJumpingDots().build();
		panellistview_root.addView(textView);
	}

	final void stopLoadAnim() {
		if (jumpingBeans != null) {
			jumpingBeans.stopJumping();
		}
		if (textView != null) {
			panellistview_root.removeView(textView);
		}
	}

	public void addMoreTextView() {
		// Removing the old label first keeps at most one in the container; the new one is
		// appended, so it lands below any rows already added.
		removeMoreTextView();
		moreTextView = new TextView(getContext());
		moreTextView.setBackgroundResource(R.drawable.patch9_common_cell_bg_line_gary);
		moreTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		moreTextView.setText("点击加载更多夺奖记录");
		moreTextView.setTextSize(20);
		int dp15 = DensityUtil.dip2px(15f);
		moreTextView.setPadding(dp15, dp15, dp15, dp15);
		moreTextView.setGravity(Gravity.CENTER);
		panellistview_root.addView(moreTextView);
		moreTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: after a page whose last record has sortId "57", the next request passes
				// "57"; with no records yet it asks again from "0".
				if (!logLists.isEmpty()) {
					loadDatas(logLists.get(logLists.size() - 1).sortId);
				} else {
					loadDatas("0");
				}

			}
		});
	}

	/**
	 * Shared by every row; opens the home page of the user in the tapped row's tagged record.
	 */
	OnClickListener iconListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			JoinLogModel item = (JoinLogModel) v.getTag();
			Bundle bundle = BundleFactory.defaultHomepageBundle(item.user.userId, item.user.userType);
			ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
		}
	};

	@Override
	protected int getLayoutResID() {
		return R.layout.view_discovery_duobaodetail_panel_listview;
	}

	@Override
	protected void initView() {
		panellistview_root = (LinearLayout) findViewById(R.id.panellistview_root);
	}

	/**
	 * Stores the item id that every later page request reuses, then fetches the first page.
	 */
	public void startLoadData(String bid) {
		mReqId = bid;
		loadDatas("0");
	}

}
