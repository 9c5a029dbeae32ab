/*
 * Shows visitor entries from a KanWoDataProvider in a pull-to-refresh expandable list, with a hint
 * header row above them. The base fragment gets the provider from createDataProvider and later
 * calls setupDataView. That method either hands the provider's entry list to the adapter and
 * expands each group, or requests data when the list is empty. The adapter and the provider share
 * the same entry list object. Loading starts when the fragment starts, and pulling works only from
 * the end, as used for paging.
 */
package com.altanex.altanex.controlls.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshExpandViewFragment;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.message.KanWoDataProvider;

//访客
public class FangKeFragment extends PullRefreshExpandViewFragment {

    //data provider
    private KanWoDataProvider dataProvider = new KanWoDataProvider();

    //adapter
    private VisitorListAdapter adapter;


    @Override
    protected PageDataProvider createDataProvider() {
        return dataProvider;
    }

    @Override
    protected void initViews(ViewGroup parentView, Bundle savedInstanceState) {
        super.initViews(parentView, savedInstanceState);
        // The header is inflated without a parent and added before setAdapter, the order ListView
        // required on older Android versions.
        View headerView=LayoutInflater.from(getActivity()).inflate(R.layout.view_message_pullrefresh_headeview, null);
        TextView hintView=(TextView)headerView.findViewById(R.id.message_headerview_title);
        hintView.setText("\u70b9\u51fb\u5934\u50cf\u5373\u53ef\u8fdb\u5165\u5bf9\u65b9\u4e2a\u4eba\u4e3b\u9875");
        listView.addHeaderView(headerView);

        // The adapter is built over the provider's own entry list, so the provider and the adapter
        // hold the same list from the start.
        adapter=new VisitorListAdapter(getActivity(), dataProvider.getEntryList());
        listView.setDividerHeight(DensityUtil.dpToPx(1.0F));
        listView.setDivider(ResourceUtil.getDrawable(R.drawable.gray));
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new GroupClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_expandpulltorefrsh;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        // One group is expanded per entry, indices 0 to size-1, so every child row shows without a
        // tap. For example, 3 entries expand groups 0, 1 and 2.
        if (!dataProvider.getEntryList().isEmpty()) {
            adapter.setDataSource(dataProvider.getEntryList());
            for(int i=0;i<dataProvider.getEntryList().size();i++){
                listView.expandGroup(i);
            }
        }else{
            // With no entries yet, nothing is drawn and a load is requested instead.
            requestData();
        }
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

}
