package com.altanex.altanex.controlls.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.data.BasePresenter;
import com.altanex.altanex.navigation.ActionType;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.network.ApiClient;
import com.altanex.altanex.network.api.ApiParams;
import com.altanex.altanex.network.api.ApiRequest;
import com.altanex.altanex.data.message.NotificationDataSource;
import com.altanex.altanex.utils.AnalyticsUtils;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.models.message.NotificationModel.MessageReadState;
import com.altanex.altanex.models.message.NotificationModel.NotificationExtraModel;
import com.altanex.altanex.models.message.NotificationModel.PushType;
import com.altanex.altanex.models.user.UserInfoModel;

import org.json.JSONObject;

//【系统推送fragment】
public class NotificationFragment extends MessagePullRefreshFragment {
    private NotificationDataSource dataSource = new NotificationDataSource();
    private NotificationAdapter adapter;

    /* (non-Javadoc)
     * @see com.altanex.altanex.controlls.PullRefreshFragment#getDataSource()
     */
    @Override
    protected BasePresenter getDataSource() {
        return dataSource;
    }

    /* (non-Javadoc)
     * @see com.altanex.altanex.controlls.PullRefreshFragment#onDataLoaded()
     */
    @Override
    protected void onDataLoaded() {
        // An empty result shows the empty view and leaves the adapter's items as they were.
        if (!dataSource.getResultList().isEmpty()) {
            adapter.setItems(dataSource.getResultList());
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void initViews(ViewGroup rootContainer, Bundle savedInstanceState) {
        super.initViews(rootContainer, savedInstanceState);

        // The adapter is created with the data source's list before any load, so it begins with
        // whatever that list holds.
        adapter = new NotificationAdapter(getActivity(), dataSource.getResultList());
        listView.setAdapter(adapter);
    }

    /*【子项点击】--------------------*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AnalyticsUtils.onEvent("app_push_notification_click_detail");

        NotificationModel notification = (NotificationModel) parent.getAdapter().getItem(position);
        // The item is marked read only on the local copy, and onDataLoaded redraws the list so the
        // change shows at once.
        notification.read = MessageReadState.Readed.getStateCode();
        onDataLoaded();

        PushType pushType = PushType.valueOfType(notification.extras.t);
        // System and record-fail pushes have no target page, so a click only marks them read.
        if (pushType == PushType.SystemPush || pushType == PushType.RecordFailPush) {
            // do nothing
        } else if (pushType == PushType.FollowPush) {
            UserInfoModel user = UserManager.getInstance().getUserInfo();
            NotificationExtraModel extra = notification.extras;
            Bundle bundle = BundleFactory.homePageBundle(extra.u, extra.p, user.userId, user.userType);
            ActivityNavigator.openWithBundle(getActivity(), ActionType.Action_HomePageActivity, bundle);

            try {
                // 发送“标记为已读”请求
                JSONObject data = ApiParams.readPushLogParams(extra.d);

                ApiClient.request(ApiRequest.ReadPushLog, data, new ReadPushCallback(this));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            // Every other push type, including ones not recognized, opens the web page built from
            // the extras.
            Bundle bundle = BundleFactory.pushWebBundle(notification.extras);
            ActivityNavigator.openWithBundle(getActivity(), ActionType.Action_PushWebActivity, bundle);
        }
    }
}
