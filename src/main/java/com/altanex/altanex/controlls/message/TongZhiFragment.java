/*
 * Lists push notifications and routes a tapped notification to its target screen. A tap marks that
 * item read locally, runs setupDataView to redraw, and reports the click with extras.d. The push
 * type read from extras.t then selects a web page, a loader with a callback, or a direct activity
 * start, mostly using extras.u. markAllAsRead is called from MessageActivity's right menu. It
 * posts a read-all request, marks the provider's entries read and redraws.
 */
package com.altanex.altanex.controlls.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.gallery.PaimaiInfoLoader;
import com.altanex.altanex.api.PushApi;
import com.altanex.altanex.gallery.SaiYiSaiInfoLoader;
import com.altanex.altanex.gallery.Pai9InfoLoader;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.models.message.NotificationModel.PushType;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.message.NotificationDataProvider;

//通知
public class TongZhiFragment extends PullRefreshListViewFragment {

    //data provider
    private NotificationDataProvider dataProvider = new NotificationDataProvider();

    //adapter
    private NotificationAdapter adapter;

    @Override
    protected PageDataProvider createDataProvider() {
        return dataProvider;
    }

    @Override
    protected void initViews(ViewGroup parentView, Bundle savedInstanceState) {
        super.initViews(parentView, savedInstanceState);

        adapter = new NotificationAdapter(getActivity(), dataProvider.getEntryList());
        listView.setAdapter(adapter);
    }


    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        if(!dataProvider.getEntryList().isEmpty()){
            adapter.setDataSource(dataProvider.getEntryList());
        }else{
            requestData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics event is logged before the item is read, so it fires even for a tap that
        // goes nowhere.
        AnalyticsUtil.onEvent("app_push_notification_click_detail");

        //change read status
        NotificationModel notificationModel = (NotificationModel) parent.getAdapter().getItem(position);
        // The read state changes only in memory. The server hears of this tap only through
        // reportClick below.
        notificationModel.read = NotificationModel.MessageReadState.Readed.getStateCode();
        // setupDataView serves as a redraw here. The list holds the tapped item, so it is not
        // empty, and the adapter is reset instead of a new request being made.
        setupDataView();

        // 发送通知消息调接口
        PushApi.reportClick(notificationModel.extras.d);

        // 判断类型
        PushType pushType = PushType.valueOfType(notificationModel.extras.t);
        // 如果是系统消息,打开展示网页
        if (pushType == PushType.SystemPush) {
            // A system push with an empty link stops here, after it has already been marked read
            // and reported.
            if(StringUtils.isEmpty(notificationModel.extras.u)){return;}

            Bundle bundle = BundleFactory.webViewBundle("\u7cfb\u7edf\u6d88\u606f",
                    notificationModel.extras.u, null, WebViewType.Default);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, bundle);
        } else if (pushType == PushType.WineIdentifySuccessPush) { // 如果是酒标识别成功
            // Loader callbacks get this fragment, so the follow-up screen is opened from the
            // fetched data, not here.
            Pai9InfoLoader.fetch(notificationModel.extras.u, new WineIdentifyCallback(this));
        } else if (pushType == PushType.QuestionComment) { // 问答
            Bundle bundle = BundleFactory.questionDetailBundle(notificationModel.extras.u);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_QuestionDetailActivity, bundle);
        } else if(pushType==PushType.TalkPush){
            Pai9InfoLoader.fetch(notificationModel.extras.u, new TalkCallback(this));
        }else if (pushType==PushType.FollowPush){
            // The extras are cast to NotificationExtraModel to read p, which is passed to the
            // homepage bundle with u.
            Bundle bundle= BundleFactory.defaultHomepageBundle(((NotificationModel.NotificationExtraModel)notificationModel.extras).u, ((NotificationModel.NotificationExtraModel)notificationModel.extras).p);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_HomePageActivity, bundle);
        } else if (pushType == PushType.SaiYiSaiComment) {
            SaiYiSaiInfoLoader.fetch(notificationModel.extras.u, new SaiYiSaiCallback(this));
        } else if (pushType == PushType.Paimai) {
            PaimaiInfoLoader.fetch(notificationModel.extras.u, new PaimaiCallback(this));
        } else if (pushType == PushType.PaimaiList) {
            // The auction list opens without a bundle, since it needs no data from the
            // notification.
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaimaiListActivity);
        } else {
            // Every push type not matched above, including values valueOfType does not recognise,
            // opens the push web screen with the whole extras object.
            Bundle bundle = BundleFactory.notificationBundle(notificationModel.extras);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PushWebActivity, bundle);
        }
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

    public void markAllAsRead(){
        //mark as read
        JsonRequest.post(ApiAction.ReadAllPush, new SimpleResponseListener());

        //update data
        dataProvider.setReadAllPush();
        // The entries are all read now, so a redraw shows them without unread marks.
        setupDataView();
    }
}
