/*
 * Lists private chat sessions and keeps them in step with the ChatManager singleton. onCreate
 * connects and registers the fragment as both chat and session listener, and onDestroy removes
 * both. Each session change or chat state change runs refreshSessionList. That method copies, on
 * the UI thread, the messages and new-message flag from each matching manager session into the
 * listed item, then resets the adapter. A tap opens a private chat with the session's other user,
 * and a long press offers a delete menu.
 */
package com.altanex.altanex.controlls.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.manager.ChatListener;
import com.altanex.altanex.manager.ChatManager;
import com.altanex.altanex.manager.SessionListener;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;
import com.altanex.altanex.providers.message.SessionUserListDataProvider;
import com.altanex.altanex.view.MenuListView;

import java.util.ArrayList;

public class PrvSessionFragment extends PullRefreshListViewFragment implements SessionListener,ChatListener {
    //data provider
    private SessionUserListDataProvider dataProvider = new SessionUserListDataProvider();

    //adapter
    private SessionAdapter adapter;

    @Override
    protected PageDataProvider createDataProvider() {
        return dataProvider;
    }

    @Override
    protected void initViews(ViewGroup parentView, Bundle savedInstanceState) {
        super.initViews(parentView, savedInstanceState);
        adapter = new SessionAdapter(getActivity(), dataProvider.getSessionList());
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadPageData(PageEventListener listener, PageDataLoadEvent event) {
        // Every event except LoadMoreData calls reloadData. Load-more does nothing here, which
        // fits a list pulled only from the start.
        if (event != PageDataLoadEvent.LoadMoreData) {
            reloadData();
        }
    }

    /**
     * 刷新聊天列表
     */
    private void refreshSessionList() {
        // Listener callbacks reach this method, so the update is posted to the UI thread before
        // the adapter is touched. isAlive is checked first because getActivity() is called right
        // after it.
        if (isAlive()) getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataProvider == null) {
                    return;
                }

                //update last msg and unread flag
                for (ChatSessionModel item : dataProvider.getSessionList()) {
                    // Sessions are matched by the other user's formatted user name. An item with
                    // no matching manager session keeps its old messages and flag.
                    ChatSessionModel session = ChatManager.getInstance()
                            .findSessionByUserName(item.userInfoTo.formatUserName());
                    if (session != null) {
                        item.messages = session.messages;
                        item.hasNewMessage = session.hasNewMessage;
                    }
                }

                //notify change
                adapter.setDataSource(dataProvider.getSessionList());
            }
        });
    }

    @Override
    public void onSessionChanged(ChatSessionModel sessionModel) {
        refreshSessionList();
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        if (!dataProvider.getSessionList().isEmpty()) {
            adapter.setDataSource(dataProvider.getSessionList());
        } else{
            requestData();
        }
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Pulling from the start triggers a full reload through loadPageData.
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment implements both listener interfaces, so each cast picks which addListener
        // overload to call. The two adds in onCreate pair with the two removes in onDestroy, so
        // the singleton stops holding this fragment once it is destroyed.
        ChatManager.getInstance().connect();

        //listener
        ChatManager.getInstance().addListener((ChatListener)this);
        ChatManager.getInstance().addListener((SessionListener)this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance().removeListener((ChatListener) this);
        ChatManager.getInstance().removeListener((SessionListener) this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // get the session
        ChatSessionModel chatSessionModel = (ChatSessionModel) parent.getAdapter().getItem(position);
        // open chat activity
        Bundle bundle = BundleFactory.build(chatSessionModel.userInfoTo);
        // The bundle is built from the session's other user, so the chat screen opens for that
        // person.
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_FPrivateChatActivity, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showSessionMenu((ChatSessionModel) parent.getAdapter().getItem(position));
        // Returning true marks the long press as handled, so the list does not also run
        // onItemClick for it.
        return true;
    }

    private void showSessionMenu(final ChatSessionModel sessionModel){
        ArrayList<String> menuList=new ArrayList<>();
        // Index 0 is delete and 1 is cancel, in the order DeleteSessionListener receives them from
        // the menu.
        menuList.add("\u5220\u9664");
        menuList.add("\u53d6\u6d88");

        MenuListView menuListView=new MenuListView(getActivity());
        menuListView.setMenuList(menuList);
        final PopupWindow popupWindow= PopupFactory.createPopupWindow(menuListView);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
        menuListView.setMenuViewClickCallback(new DeleteSessionListener(this,popupWindow,sessionModel));
    }


    @Override
    public void onChatStateChanged(String state) {
            refreshSessionList();
    }
}
