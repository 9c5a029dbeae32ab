package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.PullRefreshStickHeaderListViewFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.Duo9AdProvider;
import com.altanex.altanex.providers.discover.SangouProvider;

import java.util.List;

/**
 * 首页（酒酷）Tab：WineTab2Fragment 即其内容；另带首页各分区的列表 Fragment（闪购、夺宝）。
 */
public class WineTabFragment extends WineTab2Fragment {

    public static WineTabFragment newInstance() {
        return new WineTabFragment();
    }

    /**
     * 闪购：按标签分组的商品列表，每组可加载更多。
     */
    public static class WineTabSangouFragment extends PullRefreshStickHeaderListViewFragment {
        SangouProvider tagData = new SangouProvider();
        SangouTagsAdapter tagsAdapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return tagData;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentVisible;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            tagsAdapter = new SangouTagsAdapter(getActivity(), tagData.getSangouWineModel().tags);
            tagsAdapter.setMoreListener(new SangouMoreListener(this));
            stickyListView.setAdapter(tagsAdapter);
        }

        @Override
        protected void setupDataView() {
            if (tagData.getSangouWineModel().tags.isEmpty()) {
                showEmptyView();
            } else {
                tagsAdapter.setDataSource(tagData.getSangouWineModel().tags);
            }
        }

        // 加载某个标签的更多商品
        void loadTagGoods(int position, String moreUrl) {
            JsonRequest.post(ApiAction.getTeMaiLimitData, RequestBuilder.buildTeMaiLimitParams("" + position, moreUrl),
                    new SangouTagResponseHandler(this, position));
        }
    }

    /**
     * 夺宝：夺宝商品列表，等待开奖的商品带倒计时。
     */
    public static class WineTabDuo9Fragment extends PullRefreshListViewFragment {
        private Duo9AdProvider duo9Provider = new Duo9AdProvider();
        private Duo9Adapter adapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return duo9Provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentVisible;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            adapter = new Duo9Adapter(this, getActivity(), (List<Duo9Model>) duo9Provider.getEntryList());
            listView.setAdapter(adapter);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void setupDataView() {
            adapter.setDataSource((List<Duo9Model>) duo9Provider.getEntryList());
        }
    }
}
