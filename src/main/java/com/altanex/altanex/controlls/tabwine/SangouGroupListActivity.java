/*
 * Shows one flash-sale group's goods in a two-column grid. The screen title comes first from the
 * intent and is replaced by the server's response title when that is non-empty. The fragment reads
 * the group id from its own intent, passes it to its SangouGroupProvider in onCreate, and uses
 * that provider as the page data provider. Pull-to-refresh is disabled and the load is tied to
 * fragment start. Tapping a good opens its detail screen and reports a push-type banner statistic
 * with the response tag.
 */
package com.altanex.altanex.controlls.tabwine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.manager.StatisticsManager.BannerParam;
import com.altanex.altanex.manager.StatisticsManager.BannerParam.BannerType;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabwine.SangouGroupProvider;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.tabwine.RecommendGoodView;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * SangouGroupListActivity.java
 * <p/>
 * Description:   闪购分组list
 */
public class SangouGroupListActivity extends JPushActivity {
    private String groupTitle;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The title is null if the extra is absent; setupDataView may later replace it with the
        // response title.
        groupTitle = intent.getStringExtra("temai.group.title");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle(groupTitle);
        setContentFragment(new SanGouGroupListViewFragment());
    }

    /**
     * 闪购分组list page
     */
    public static class SanGouGroupListViewFragment extends PullRefreshGridViewFragment {
        private String groupId;
        private RecommendGoodView.GoodAdapter goodAdapter;
        /**
         * Created together with the fragment, so onCreate can hand it the group id.
         */
        private SangouGroupProvider groupProvider = new SangouGroupProvider();

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return groupProvider;
        }

        @Override
        protected void handleIntent(Intent intent) {
            // This overrides without calling super and only stores the group id.
            groupId = intent.getStringExtra("temai.group.id");
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.DISABLED;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The provider gets whatever id handleIntent stored; this is null if the extra was
            // missing.
            groupProvider.setReqGroupId(groupId);
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // The grid is rebound first; the title changes only when the response title is
            // non-empty, otherwise the intent's title stays.
            goodAdapter.setDataSource(groupProvider.getEntryList());
            if (!StringUtils.isEmpty(groupProvider.getResponseTitle()))
                ((SangouGroupListActivity) getActivity()).setActionBarTitle(groupProvider.getResponseTitle());
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            goodAdapter = new RecommendGoodView.GoodAdapter(getActivity(), groupProvider.getEntryList());
            // The column count is set directly here and also reported as 2 by getNumColumns.
            listView.setNumColumns(2);
            listView.setAdapter(goodAdapter);
        }

        @Override
        public int getGridPadding() {
            // Padding and spacing are given in dp and converted to pixels through DensityUtil.
            return DensityUtil.dpToPx(10.0F);
        }

        @Override
        public int getVerticalSpacing() {
            return DensityUtil.dpToPx(5.0F);
        }

        @Override
        public int getNumColumns() {
            return 2;
        }

        @Override
        public int getHorizontalSpacing() {
            return DensityUtil.dpToPx(5.0F);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read through the grid's own adapter and cast to GoodsEntity.
            SangouModel.TagsEntity.GoodsEntity item = (SangouModel.TagsEntity.GoodsEntity) parent.getAdapter().getItem(position);
            // The numeric id is turned into a string by concatenation for the detail bundle.
            Bundle bundle = BundleFactory.temaiProductBundle("" + item.id);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_TemaiDetailActivity, bundle);

            // The statistic is reported after navigation starts, as a push-type banner with the
            // provider's response tag.
            StatisticsManager.getInstance().report(BannerParam.create(BannerType.Push, item, groupProvider.getResponseTag()));
        }
    }
}
