package com.altanex.altanex.controlls.message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.PullRefreshFragment;
import com.altanex.altanex.controlls.RefreshMode;

//【普通消息列表fragment的抽象类】
public abstract class MessagePullRefreshFragment extends PullRefreshFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_pullrefresh;
    }

    @Override
    protected RefreshMode getRefreshMode() {
        // Lists that use this base class load when the fragment starts, and pulling from the
        // bottom of the list loads more.
        return RefreshMode.OnFragmentStart;
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }
}
