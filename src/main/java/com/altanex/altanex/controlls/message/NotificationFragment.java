/*
 * Lists push notifications from a NotificationDataSource and sends each tapped one to a
 * destination chosen by its push type. System and record-failure pushes are only marked read on
 * the device. Follow pushes open a homepage and send a read-log request. All other types open a
 * web page built from the notification's extras. initViews creates the adapter over the data
 * source's list, and setupDataView fills the adapter or shows the empty view after each load.
 */
package com.altanex.altanex.controlls.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.data.BasePresenter;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.data.message.NotificationDataSource;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.models.message.NotificationModel.MessageReadState;
import com.altanex.altanex.models.message.NotificationModel.NotificationExtraModel;
import com.altanex.altanex.models.message.NotificationModel.PushType;
import com.altanex.altanex.models.user.UserInfoModel;

import org.json.JSONObject;

//【系统推送fragment】
public class NotificationFragment extends MessagePullRefreshFragment {
    /**
     * getDataSource returns this same instance, so the base class loads results straight into the
     * list the adapter reads.
     */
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
     * @see com.altanex.altanex.controlls.PullRefreshFragment#setupDataView()
     */
    @Override
    protected void setupDataView() {
        if (!dataSource.getResultList().isEmpty()) {
            // The whole result list is handed to the adapter again on each refresh.
            adapter.setItems(dataSource.getResultList());
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void initViews(ViewGroup rootContainer, Bundle savedInstanceState) {
        super.initViews(rootContainer, savedInstanceState);

        adapter = new NotificationAdapter(getActivity(), dataSource.getResultList());
        listView.setAdapter(adapter);
    }

    /*【子项点击】--------------------*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AnalyticsUtil.onEvent("app_push_notification_click_detail");

        // The item comes from the parent's adapter, so the position matches whatever adapter the
        // list actually holds.
        NotificationModel notification = (NotificationModel) parent.getAdapter().getItem(position);
        // Marking read is done here on the device only; the server read request further down is
        // sent only for follow pushes.
        notification.read = MessageReadState.Readed.getStateCode();
        // Re-running setupDataView hands the list to the adapter again, so the row redraws in its
        // read state.
        setupDataView();

        PushType pushType = PushType.valueOfType(notification.extras.t);
        if (pushType == PushType.SystemPush || pushType == PushType.RecordFailPush) {
            // do nothing
        } else if (pushType == PushType.FollowPush) {
            UserInfoModel user = UserManager.getInstance().getUserInfo();
            NotificationExtraModel extra = notification.extras;
            // Passes the extras' u and p fields along with the current user's id and type.
            Bundle bundle = BundleFactory.homepageBundle(extra.u, extra.p, user.userId, user.userType);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_HomePageActivity, bundle);

            // A failure to build or send the read request is only logged, because navigation has
            // already started.
            try {
                // 发送“标记为已读”请求
                JSONObject data = RequestBuilder.withId(extra.d);

                JsonRequest.post(ApiAction.ReadPushLog, data, new ReadPushCallback(this));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            Bundle bundle = BundleFactory.notificationBundle(notification.extras);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PushWebActivity, bundle);
        }
    }
}
