/*
 * Handles a tap on a push notification. It first reports the push as read to the server, then
 * chooses a destination from the push type and opens it. Some types open an activity at once with
 * a bundle built from the push fields. Others first load data (Pai9 info, SaiYiSai info, Paimai
 * info or Duobao detail) and leave the jump to a router callback. Every direct launch goes through
 * launchActivity. A type not matched by any branch falls back to a push web page built from the
 * whole notification.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.altanex.altanex.controlls.live.rtmprecord.LiveRecordActivity;
import com.altanex.altanex.controlls.live.rtmpviewer.LiveViewersActivity;
import com.altanex.altanex.controlls.main.message.MessageType;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.message.NotificationModel.NotificationExtraModel;
import com.altanex.altanex.models.message.NotificationModel.PushType;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

/**
 * 推送消息点击的路由控制器
 *
 */
public class PushNotificationRouter {

	public static void route(Context context, final NotificationExtraModel info, final BarStyle fromType, final boolean newTask) {
		//刷新消息管理中相应的item信息
		JSONObject jsonObject = RequestBuilder.withId(info.d);
		// The read report is sent before any branch and for every type, including DuobaoHome,
		// whose branch opens nothing; ManagerRefreshCallback handles the reply.
		JsonRequest.post(ApiAction.ReadPushLog, jsonObject, new ManagerRefreshCallback());

		//执行跳转操作
		PushType pushType = PushType.valueOfType(info.t);
		// The branch is chosen by the PushType that valueOfType gives for info.t; most branches
		// pass info.u on as the target.
		if (pushType == PushType.SystemPush) {//系统消息
			// If info.u has a value, the system push opens it as a web page titled "系统消息".
			// Otherwise it opens the message screen with MessageType.TongZi.
			if (!StringUtils.isEmpty(info.u)) {
				Bundle bundle = BundleFactory.webViewBundle("系统消息", info.u, null, WebViewType.NotifiactionBar);
				launchActivity(context, ActivityAction.Action_WebViewActivity, bundle, fromType, newTask);
			} else {
				Bundle bundle = BundleFactory.messageFragmentBundle(MessageType.TongZi);
				launchActivity(context, ActivityAction.Action_MessageActivity, bundle, fromType, newTask);
			}
		} else if (pushType == PushType.WineIdentifySuccessPush) {//鉴定成功
			// These loader branches only start a request; the screen opens only when the given
			// router listener acts on the loaded data.
			Pai9InfoLoader.loadPai9Info(info.u, new WineDetailRouter(context, fromType, newTask));
		} else if (pushType == PushType.QuestionComment) {//问答评论
			Bundle bundle = BundleFactory.questionDetailBundle(info.u);
			launchActivity(context, ActivityAction.Action_QuestionDetailActivity, bundle, fromType, newTask);
		} else if (pushType == PushType.TalkPush) {//讨论
			Pai9InfoLoader.loadPai9Info(info.u, new WineDetailRouterAlt(context, fromType, newTask));
		} else if (pushType == PushType.FollowPush) {//关注
			UserInfoModel userInfoModel = UserManager.getInstance().getUserInfo();
			// Pairs info.u and info.p with the signed-in user's id and type from UserManager to
			// build the homepage bundle.
			Bundle bundle = BundleFactory.homepageBundleWithDefaults(info.u, info.p, userInfoModel.userId, userInfoModel.userType);
			launchActivity(context, ActivityAction.Action_HomePageActivity, bundle, fromType, newTask);
		} else if (pushType == PushType.SaiYiSaiComment) {//赛艺赛评论
			SaiYiSaiInfoLoader.loadSaiYiSaiInfo(info.u, new SaiYiSaiDetailRouter(context, fromType, newTask));
		} else if (pushType == PushType.Paimai) {//酒的拍卖
			PaimaiInfoLoader.loadPaimaiInfo(info.u, new PaimaiDetailRouter(context, fromType, newTask));
		} else if (pushType == PushType.PaimaiList) {//拍卖列表
			launchActivity(context, ActivityAction.Action_PaimaiListActivity, new Bundle(), fromType, newTask);
		} else if (pushType == PushType.TemaiHomeTab) {//特卖首页tab
			launchActivity(context, ActivityAction.Action_TemaiListActivity,  new Bundle(), fromType, newTask);
		} else if (pushType == PushType.TemaiGroup) {//特卖分组
			Bundle bundle = BundleFactory.temaiGroupBundle(info.u, info.b);
			launchActivity(context, ActivityAction.Action_TemaiGroupActivity, bundle, fromType, newTask);
		} else if (pushType == PushType.TemaiDetail) {//特卖商品详情页
			Bundle bundle = BundleFactory.temaiProductBundle(info.u);
			launchActivity(context, ActivityAction.Action_TemaiDetailActivity, bundle, fromType, newTask);
		} else if (pushType == PushType.TemaiOrderDetail) {//特卖订单详情页
			Bundle bundle = BundleFactory.payOrderEditBundle(info.u, false);
			launchActivity(context, ActivityAction.Action_TemaiPayActivity, bundle, fromType, newTask);
		} else if(pushType == PushType.DuobaoDetail) {//多宝
			JSONObject duoBaoDetilRequest = RequestBuilder.withBid(info.u);
			// Duobao detail also defers the jump: DuobaoDetailCallback handles it once the detail
			// request returns.
			JsonRequest.post(ApiAction.DuoBaoDetail, duoBaoDetilRequest, new DuobaoDetailCallback(context, fromType, newTask));
		} else if(pushType == PushType.DuobaoHome) {//多宝首页：不做跳转
		} else if (pushType == PushType.LiveRecorder) {//直播视频
			Bundle bundle = BundleFactory.createRecordBundle(LiveRecordActivity.PublishMode.UserPai9, info.u);
			launchActivity(context, ActivityAction.Action_LiveRecordActivity, bundle, fromType, newTask);
		} else if (pushType == PushType.LiveViewer || pushType == PushType.LivePlayBack) {//直播, 直播回放
			// One activity serves both cases: LiveViewer passes FromType.Viewer and LivePlayBack
			// passes FromType.Playback.
			Bundle bundle = BundleFactory.liveViewerBundle(info.u, pushType == PushType.LiveViewer ? LiveViewersActivity.FromType.Viewer : LiveViewersActivity.FromType.Playback);
			launchActivity(context, ActivityAction.Action_LiveViewerActivity, bundle, fromType, newTask);
		} else if (pushType == PushType.LiveGroupList) {//直播分组
			Bundle bundle = new Bundle();
			// This bundle is built here with the "live.group.id" key rather than by BundleFactory,
			// so the group screen has to read that exact key.
			bundle.putString("live.group.id", info.u);
			launchActivity(context, ActivityAction.Action_LiveGroupActivity, bundle, fromType, newTask);
		} else {
			// Any push type not matched above ends here, with the whole notification packed into
			// the bundle for the push web activity.
			Bundle bundle = BundleFactory.notificationBundle(info);
			launchActivity(context, ActivityAction.Action_PushWebActivity, bundle, fromType, newTask);
		}
	}

	/**
	 * Changes the caller's bundle by adding fromType under "activity.intent.from.type" before
	 * copying it into the intent, so the target can read how it was opened. It is package-private,
	 * so other classes in this package can call it.
	 */
	static void launchActivity(Context context, ActivityAction action, Bundle extras, BarStyle fromType, boolean newTask) {
		extras.putSerializable("activity.intent.from.type", fromType);
		Intent intent = new Intent(context, action.getActivityClass());
		intent.putExtras(extras);
		if (newTask) {
			// setFlags replaces any existing flags. NEW_TASK is needed when context is not an
			// Activity, and CLEAR_TOP finishes activities above an existing instance of the
			// target. Without newTask the intent carries no flags.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ActivityNavigator.startActivityWithTransition(context, intent);
	}
}
