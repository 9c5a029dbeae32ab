package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.manager.MessageManager;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel;
import com.altanex.altanex.providers.PullRefreshDataLocalProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息选项卡 - 私信列表界面的数据provider
 */
public class MsgPrvProvider extends PullRefreshDataLocalProvider {

    private List<MessagePrvChatModel> mSessionList = new ArrayList<MessagePrvChatModel>();

    public List<MessagePrvChatModel> getSessionList() {
        return mSessionList;
    }

    @Override
    public void loadData() {
        // The list is replaced inside the load start and finish callbacks, so listeners see the
        // new content as soon as loading finishes.
        pageEventListener.onLoadStart();
        mSessionList.clear();
        // A full copy of the manager's sessions replaces the list, so no stale or duplicate
        // sessions remain.
        mSessionList.addAll(MessageManager.getInstance().getSessionList());
        pageEventListener.onLoadFinish();
    }
}
