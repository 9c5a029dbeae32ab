/*
 * Shows the invite-a-friend screen: a summary of the user's invite data, a paged list of invite
 * log entries, and buttons that share the invite. InventActivity hosts one InvFragment and routes
 * its action-bar QR icon to that fragment. The fragment fills its summary text views from the
 * provider's InviteModel in setupDataView, and loads log pages itself by posting to InviteLog with
 * the current sortId cursor. Each page is appended as cells under userLayout, and pulling up from
 * the end asks for the next page. A share button picks a share type and passes the model's share
 * data to ShareManager, and a completed share is reported back with a share-log post.
 */
package com.altanex.altanex.controlls.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshBaseScrollViewFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ClipboardUtils;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.setting.InviteModel;
import com.altanex.altanex.models.tabmine.InventLogModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.seeting.InventProvider;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.tabmine.InventAddFriendCell;
import com.altanex.altanex.view.winedetail.ShareWindowView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class InventActivity extends JPushActivity {
	/**
	 * Created together with the activity, so onRightMenuClick reaches the same fragment instance
	 * that initViews adds to the container.
	 */
	private InvFragment invFragment = new InvFragment();

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("\u9080\u8bf7\u597d\u53cb");
		addFragmentToContainer(this.invFragment);
	}

	@Override
	protected int getRightMenuIcon() {
		return R.drawable.png_common_actionbar_qrcode;
	}

	@Override
	public void onRightMenuClick(TextView view) {
		// If the invite model has no QR code path yet, this click does nothing.
		this.invFragment.showQrCode();
	}

	public static class InvFragment extends PullRefreshBaseScrollViewFragment {
		private InventProvider provider = new InventProvider();
		private TextView coinText;
		private TextView userCountText;
		private TextView coinIntroText;
		private TextView coinNumText;
		private TextView inventCodeText;
		private ImageButton sinaShareButton;
		private ImageButton qqShareButton;
		private ImageButton wxShareButton;
		private ImageButton wxMomentsShareButton;
		private LinearLayout userLayout;
		/**
		 * Only the four share buttons set this. It keeps its last value between clicks, and the
		 * share-complete callback reads it when it builds the log entry.
		 */
		ShareWindowView.ShareType shareType = null;
		/**
		 * Paging cursor for the invite log. It starts at "0" and takes the sortId of the last
		 * entry of each non-empty page, so if a page ends with sortId "57", the next request sends
		 * "57".
		 */
		private String sortId = "0";

		@Override
		protected PageDataProvider createDataProvider() {
			return this.provider;
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			return FragmentLoadMode.OnFragmentStart;
		}

		@Override
		protected PullToRefreshBase.Mode getPullMode() {
			// Only pull-up is enabled, and it maps to onPullUpToRefresh, which fetches the next
			// log page; the list is never reloaded from the top.
			return PullToRefreshBase.Mode.PULL_FROM_END;
		}

		@Override
		protected void setupDataView() {
			// Assumes the provider has loaded the invite model before the data view is set up;
			// every field is copied into its text view as it stands.
			InviteModel inviteModel = this.provider.getInviteModel();
			this.coinText.setText(inviteModel.coin);
			// The user count is inserted into a formatted string resource, not shown as a bare
			// number.
			this.userCountText.setText(ResourceUtil.getString(R.string.invent_all_user, inviteModel.count));
			this.coinIntroText.setText(inviteModel.msg);
			this.coinNumText.setText(inviteModel.one);
			this.inventCodeText.setText(inviteModel.code);
		}

		public void showQrCode() {
			String qrcodePath = this.provider.getInviteModel().qrcode;
			// An empty or missing path skips the popup.
			if (!StringUtils.isEmpty(qrcodePath)) {
				showQrDialog(qrcodePath);
			}
		}

		private void showQrDialog(String filePath) {
			// The scaled image pops up anchored to the bottom of the root view.
			PopupWindowUtils.getScaleImageView(getActivity(), filePath).showAtLocation((View) this.rootView.findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_setting_invent;
		}

		@Override
		protected void initViews(ViewGroup root, Bundle savedInstanceState) {
			super.initViews(root, savedInstanceState);
			this.coinText = ((TextView) this.rootView.findViewById(R.id.invent_all_bitcoin));
			this.userCountText = ((TextView) this.rootView.findViewById(R.id.invent_all_user));
			this.coinIntroText = ((TextView) this.rootView.findViewById(R.id.invent_user_coinintro));
			this.coinNumText = ((TextView) this.rootView.findViewById(R.id.invent_user_coinnum));
			this.inventCodeText = ((TextView) this.rootView.findViewById(R.id.invent_user_inventcode));
			// Tapping the invite code copies whatever text the view shows at that moment, and
			// passes the toast string along to ClipboardUtils.
			this.inventCodeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClipboardUtils.copyText(InvFragment.this.inventCodeText.getText().toString(), ResourceUtil.getString(R.string.invent_toast));
				}
			});
			this.sinaShareButton = ((ImageButton) this.rootView.findViewById(R.id.invent_share_sina));
			this.qqShareButton = ((ImageButton) this.rootView.findViewById(R.id.invent_share_qq));
			this.wxShareButton = ((ImageButton) this.rootView.findViewById(R.id.invent_share_wx));
			this.wxMomentsShareButton = ((ImageButton) this.rootView.findViewById(R.id.invent_share_wxmentmos));
			// The fragment is the click listener for all four share buttons; onClick tells them
			// apart by comparing the view's identity.
			this.sinaShareButton.setOnClickListener(this);
			this.qqShareButton.setOnClickListener(this);
			this.wxShareButton.setOnClickListener(this);
			this.wxMomentsShareButton.setOnClickListener(this);

			// Log cells are appended to this layout and are never cleared, so each page grows the
			// list.
			this.userLayout = ((LinearLayout) this.rootView.findViewById(R.id.invent_all_user_layout));
			// The first log page is requested here, separately from the provider's load, with
			// sortId still "0".
			loadInviteData();
		}

		@Override
		public void onClick(View v) {
			// Captured as final so the asynchronous share callback builds its log from the same
			// model that was shared.
			final InviteModel inviteModel = this.provider.getInviteModel();
			if (v == this.sinaShareButton) {
				this.shareType = ShareWindowView.ShareType.SinaWeiBo;
			} else if (v == this.qqShareButton) {
				this.shareType = ShareWindowView.ShareType.QQZone;
			} else if (v == this.wxShareButton) {
				this.shareType = ShareWindowView.ShareType.WeiChatFriend;
			} else if (v == this.wxMomentsShareButton) {
				this.shareType = ShareWindowView.ShareType.WeiChatFriendGroup;
			}
			// A click from any other view leaves shareType unchanged, and before the first
			// share-button click it is still null, so nothing is shared.
			if (this.shareType != null)
				ShareManager.getInstance().share(this.shareType, inviteModel.share, new ShareManager.ShareListener() {
					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						super.onComplete(platform, action, res);
						// The callback can arrive after the screen is gone, so the log post is
						// sent only while the activity is alive, and it is posted to the UI
						// thread.
						if (InvFragment.this.isActivityAlive())
							InvFragment.this.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The log carries the share id and type from the model plus
									// the localized label of the chosen share type.
									JSONObject obj = RequestBuilder.shareLogParams(inviteModel.share.id, inviteModel.share.type, ResourceUtil.getString(InvFragment.this.shareType.getTextRes()));
									LogUtil.debug("shareLog=" + obj.toString());
									// Posted with no listener, so the result of the share log is
									// neither checked nor shown.
									JsonRequest.post(ApiAction.InvLog, obj);
								}
							});
					}
				});
		}

		private void addLogCells(List<InventLogModel> models) {
			// An empty page leaves sortId unchanged, so the next pull-up asks for the same cursor
			// again.
			if (!models.isEmpty()) {
				InventLogModel lastModel = (InventLogModel) models.get(models.size() - 1);
				this.sortId = lastModel.sortId;
			}
			// Each model gets its own cell, bound and appended in the order the server returned
			// it.
			for (InventLogModel model : models) {
				InventAddFriendCell addFriendCell = new InventAddFriendCell(getActivity());
				addFriendCell.bindDataCell(model);
				this.userLayout.addView(addFriendCell);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			loadInviteData();
		}

		private void loadInviteData() {
			LogUtil.debug("loadInventData sortId=" + this.sortId);
			JSONObject job = RequestBuilder.buildInviteLogParams(this.sortId);
			JsonRequest.post(ApiAction.InviteLog, job, new SimpleResponseListener() {
				@Override
				public void onSuccess(JSONObject responseObject) {
					// retryLoad is called first on both success and failure, before the response
					// is parsed.
					InvFragment.this.retryLoad();
					JSONArray jsonLogs = JsonUtils.getJSONArray("logs", responseObject);
					List<InventLogModel> modles = JsonModelParser.parseList(jsonLogs, InventLogModel.class);
					// If the activity is gone, the parsed page is dropped and sortId is not
					// advanced.
					if (InvFragment.this.isActivityAlive())
						InvFragment.this.addLogCells(modles);
				}

				@Override
				public void onFailure(String errorMessage, JSONObject responseObject, FailureType apiError) {
					// On failure nothing is appended and the cursor stays where it was, so the
					// next pull-up repeats the same request.
					InvFragment.this.retryLoad();
				}
			});
		}
	}
}
