package com.altanex.altanex.controlls.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.api.PaimaiApi;
import com.altanex.altanex.api.PushApi;
import com.altanex.altanex.api.ShowPhotoApi;
import com.altanex.altanex.api.WineApi;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleBuilder;
import com.altanex.altanex.navigation.BundleMode;
import com.altanex.altanex.navigation.Navigator;
import com.altanex.altanex.controlls.LoadMode;
import com.altanex.altanex.controlls.PullRefreshFragment;
import com.altanex.altanex.controlls.webview.WebPageType;
import com.altanex.altanex.net.ApiClient;
import com.altanex.altanex.net.request.ApiAction;
import com.altanex.altanex.utils.EventTracker;
import com.altanex.altanex.utils.StringUtil;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.models.message.NotificationModel.PushType;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.message.NotificationDataProvider;

//通知
public class TongZhiFragment extends PullRefreshFragment {

    //data provider
    private NotificationDataProvider dataProvider = new NotificationDataProvider();

    //adapter
    private NotificationAdapter adapter;

    @Override
    protected PageDataProvider createProvider() {
        return dataProvider;
    }

    @Override
    protected void initView(ViewGroup parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);

        adapter = new NotificationAdapter(getActivity(), dataProvider.getEntryList());
        listView.setAdapter(adapter);
    }


    @Override
    protected LoadMode getLoadMode() {
        return LoadMode.OnFragmentStart;
    }

    @Override
    protected void showCachedData() {
        if(!dataProvider.getEntryList().isEmpty()){
            adapter.setDataSource(dataProvider.getEntryList());
        }else{
            requestData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every tap is tracked, even when the item then opens nothing.
        EventTracker.track("app_push_notification_click_detail");

        //change read status
        NotificationModel notificationModel = (NotificationModel) parent.getAdapter().getItem(position);
        // The item is marked read locally and redrawn right away; showCachedData would request
        // data instead if the list were empty.
        notificationModel.read = NotificationModel.MessageReadState.Readed.getStateCode();
        showCachedData();

        // 发送通知消息调接口
        PushApi.reportClick(notificationModel.extras.d);

        // 判断类型
        PushType pushType = PushType.valueOfType(notificationModel.extras.t);
        // 如果是系统消息,打开展示网页
        if (pushType == PushType.SystemPush) {
            // A system push with an empty link is marked read but opens nothing.
            if(StringUtil.isEmpty((CharSequence) notificationModel.extras.u)){return;}

            Bundle bundle = BundleBuilder.build("\u7cfb\u7edf\u6d88\u606f",
                    notificationModel.extras.u, null, WebPageType.Default);
            Navigator.open(getActivity(), ActivityAction.Action_WebViewActivity, bundle);
        } else if (pushType == PushType.WineIdentifySuccessPush) { // 如果是酒标识别成功
            // These push types fetch their target first; the callback opens the screen once the
            // data arrives.
            WineApi.fetch(notificationModel.extras.u, new WineIdentifyCallback(this));
        } else if (pushType == PushType.QuestionComment) { // 问答
            Bundle bundle = BundleBuilder.buildQuestion(notificationModel.extras.u);
            Navigator.open(getActivity(), ActivityAction.Action_QuestionDetailActivity, bundle);
        } else if(pushType==PushType.TalkPush){
            WineApi.fetch(notificationModel.extras.u, new TalkCallback(this));
        }else if (pushType==PushType.FollowPush){
            // A follow push opens a home page built from the u and p extras.
            Bundle bundle= BundleBuilder.buildHomePage(((NotificationModel.NotificationExtraModel)notificationModel.extras).u, ((NotificationModel.NotificationExtraModel)notificationModel.extras).p);
            Navigator.open(getActivity(), ActivityAction.Action_HomePageActivity, bundle);
        } else if (pushType == PushType.SaiYiSaiComment) {
            ShowPhotoApi.fetch(notificationModel.extras.u, new SaiYiSaiCallback(this));
        } else if (pushType == PushType.Paimai) {
            PaimaiApi.fetch(notificationModel.extras.u, new PaimaiCallback(this));
        } else if (pushType == PushType.PaimaiList) {
            Navigator.open(getActivity(), ActivityAction.Action_PaimaiListActivity);
        } else {
            Bundle bundle = BundleBuilder.build(notificationModel.extras, BundleMode.Default);
            Navigator.open(getActivity(), ActivityAction.Action_PushWebActivity, bundle);
        }
    }

    @Override
    protected PullToRefreshBase.Mode getMode() {
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

    public void markAllAsRead(){
        //mark as read
        ApiClient.request(ApiAction.ReadAllPush);

        //update data
        dataProvider.setReadAllPush();
        showCachedData();
    }
}
