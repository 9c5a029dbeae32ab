/*
 * Shows the signed-in user's message board and lets them act on single messages. onCreate fills
 * the provider's request fields before any load, initViews adds a header and an adapter over the
 * provider's list, and setupDataView either redraws from that list or requests data. Tapping a
 * message opens a four-entry popup menu anchored under the hosting MessageActivity's right menu
 * view, and the chosen index routes to reply, report, delete or cancel. Delete posts its request
 * and removes the entry locally at once, without waiting for a reply.
 */
package com.altanex.altanex.controlls.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.adapter.LiuYanListAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.LiuYanListDataProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.homepage.MessageAddDialogView;

import java.util.ArrayList;

//留言板
public class LiuYanFragment extends PullRefreshListViewFragment {

    //data provider
    LiuYanListDataProvider dataProvider = new LiuYanListDataProvider();

    //adapter
    private LiuYanListAdapter adapter;


    @Override
    protected PageDataProvider createDataProvider() {
        return dataProvider;
    }


    @Override
    protected void initViews(ViewGroup parentView, Bundle savedInstanceState) {
        super.initViews(parentView, savedInstanceState);
        View headerView=LayoutInflater.from(getActivity()).inflate(R.layout.view_message_pullrefresh_headeview, null);
        listView.addHeaderView(headerView);
        adapter=new LiuYanListAdapter(getActivity(),dataProvider.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        // refreshList runs before the adapter gets the current entry list.
        if(!dataProvider.getEntryList().isEmpty()){
            refreshList();
            adapter.setDataSource(dataProvider.getEntryList());
        }else{
            requestData();
        }
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before initViews and before the first load, so the request already carries
        // the current user's id and type. A signed-in user is required, because a null user info
        // would throw on the next line.
        UserInfoModel model= UserManager.getInstance().getUserInfo();
        dataProvider.setReqUserId(model.userId);
        dataProvider.setReqUserType(model.userType);
        // The visitor fields are set to empty strings, so no visitor id or type is sent with the
        // user's own fields.
        dataProvider.setReqVisitorId("");
        dataProvider.setReqVisitorType("");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Because a header row was added, the parent's adapter wraps the list, and position 0 is
        // the header, whose item is null. The null check keeps header taps from opening the menu.
        MessageBoardModel messageBoardModel= (MessageBoardModel) parent.getAdapter().getItem(position);
        if(messageBoardModel==null){return;}
        showMessageMenu(messageBoardModel);
    }

    private void showMessageMenu(final MessageBoardModel messageBoardModel){
        // The add order sets the indices used by the switch below: 0 reply, 1 report, 2 delete, 3
        // cancel. A reorder here must be matched there.
        ArrayList<String> menuList=new ArrayList<>();
        menuList.add("\u56de\u590d");
        menuList.add("\u4e3e\u62a5\u8be5\u7528\u6237");
        menuList.add("\u5220\u9664");
        menuList.add("\u53d6\u6d88");

        MenuListView menuListView=new MenuListView(getActivity());
        menuListView.setMenuList(menuList);
        final PopupWindow popupWindow= PopupFactory.createPopupWindow(menuListView);
        // The menu is anchored to the host's right menu view, so this fragment must live in a
        // MessageActivity or the cast throws.
        popupWindow.showAsDropDown(((MessageActivity)getActivity()).getRightMenuView());
        menuListView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
            @Override
            public void onCancel() {
                popupWindow.dismiss();
            }

            @Override
            public void onItemClick(int selectedIndex) {
                // Every known index dismisses the popup before acting. Any index outside 0 to 3
                // leaves it open.
                switch (selectedIndex){
                    case 0:
                        popupWindow.dismiss();
                        showReplyDialog(messageBoardModel);
                        break;

                    case 1:
                        popupWindow.dismiss();
                        reportMessage(messageBoardModel);
                        break;

                    case 2:
                        popupWindow.dismiss();
                        deleteMessage(messageBoardModel);
                        break;

                    case 3:
                        popupWindow.dismiss();
                        break;
                }

            }
        });
    }

    private void showReplyDialog(final MessageBoardModel messageBoardModel){
        MessageAddDialogView addDialogView=new MessageAddDialogView(getActivity());
        // The reply text is prefilled with the sender's nickname after an "@" and followed by a
        // space; for example, nickname "abc" gives "@abc ".
        addDialogView.setDefaultContent("@" + messageBoardModel.from.nickname + " ");
        final PopupWindow addPopupWindow= PopupFactory.createPopupWindow(addDialogView);
        // The reply popup is pinned to the bottom of the fragment's root view.
        addPopupWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
        addDialogView.setViewClickCallback(new MessageAddDialogView.ViewClickCallback() {
            @Override
            public void onMessageSubmit(String comment) {
                addPopupWindow.dismiss();
            }

            @Override
            public void onCancel() {
                addPopupWindow.dismiss();
            }
        });
    }

    final void reportMessage(MessageBoardModel messageBoardModel){
        // The report goes by the message id and uses the message-board content report type.
        ReportHelper.report(messageBoardModel.id, ReportType.ReportLiuYanContent);
    }

    /**
     * The local list changes without waiting for the delete request to return. A failed request
     * still leaves the entry hidden until the next reload.
     */
    final void deleteMessage(MessageBoardModel messageBoardModel){

        //request
        JsonRequest.post(ApiAction.DeleteMessage, RequestBuilder.withMsgId(messageBoardModel.id));

        //refresh list
        dataProvider.removeMessage(messageBoardModel.id);
        // The adapter gets the list again so the removed message disappears from the screen.
        adapter.setDataSource(dataProvider.getEntryList());
    }
}
