/*
 * Lists entries from a WatchMeDataSource, with a fixed header that tells users tapping an avatar
 * opens that person's homepage. initViews adds the header and then creates the adapter over the
 * data source's list. setupDataView hands the adapter the refreshed list after each load, or shows
 * the empty view when the list is empty.
 */
package com.altanex.altanex.controlls.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.data.BasePresenter;
import com.altanex.altanex.data.message.WatchMeDataSource;

//【关注我的fragment】
public class WatchMeFragment extends MessagePullRefreshFragment {
    /**
     * The base class loads into this instance through getDataSource, so the adapter and this
     * fragment share one list.
     */
    private WatchMeDataSource dataSource = new WatchMeDataSource();
    private WatchMeAdapter adapter;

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
            adapter.setItems(dataSource.getResultList());
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void initViews(ViewGroup rootContainer, Bundle savedInstanceState) {
        super.initViews(rootContainer, savedInstanceState);

        View watchMeHeaderView =
                LayoutInflater.from(getActivity()).inflate(R.layout.view_message_pullrefresh_headeview, null);
        ((TextView) watchMeHeaderView.findViewById(R.id.message_headerview_title))
                .setText("点击头像即可进入对方个人主页");
        // The header is added before setAdapter, which older ListView versions require; it also
        // shifts item click positions by one.
        listView.addHeaderView(watchMeHeaderView);

        // The adapter starts on the data source's list, which may still be empty, until
        // setupDataView gives it the loaded results.
        adapter = new WatchMeAdapter(getActivity(), dataSource.getResultList());
        listView.setAdapter(adapter);
    }
}
