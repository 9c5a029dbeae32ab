/*
 * Shared base for message list screens: it fixes the layout, loads data when the fragment starts,
 * and allows pulling only from the list's end.
 */
package com.altanex.altanex.controlls.message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.FragmentLoadMode;

//【普通消息列表fragment的抽象类】
public abstract class MessagePullRefreshFragment extends PullRefreshListViewFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_pullrefresh;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Pulling only from the end means the gesture loads more items rather than refreshing from
        // the top.
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }
}
