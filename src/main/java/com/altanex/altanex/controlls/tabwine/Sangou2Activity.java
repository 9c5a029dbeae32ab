/*
 * Shows the flash-sale page as a pull-to-refresh list with sticky section headers. Each section is
 * one tag and its goods, and the list sits below a banner header with an image slider and notices.
 * The fragment's SangouProvider serves as the page data provider and holds the model that
 * setupDataView binds to the header and the tag adapter. Each tag cell can ask for more goods;
 * loadTagGoods posts that tag's position and id and flags the tag as loading while the request
 * runs. On success it merges the returned tag into the provider's model and rebinds the adapter.
 */
package com.altanex.altanex.controlls.tabwine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshStickHeaderListViewFragment;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabwine.SangouProvider;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.BannerAdHeaderView;
import com.altanex.altanex.view.tabwine.SangouCell;
import com.altanex.altanex.view.tabwine.SangouCellChildHeader;

import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * Sangou2Activity.java
 * <p/>
 * Description:   闪购page
 */
public class Sangou2Activity extends JPushActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("闪购");
        setContentFragment(new WineTabTemaiFragment());
    }

    /**
     * WineTabTemaiFragment
     */
    public static class WineTabTemaiFragment extends PullRefreshStickHeaderListViewFragment {
        private SangouProvider sangouProvider;
        private BannerAdHeaderView bannerHeader;
        private TagAdapter tagAdapter;

        @Override
        protected PageDataProvider createDataProvider() {
            // Page loading goes through the same SangouProvider whose model setupDataView later
            // binds.
            return getNetworkProvider();
        }

        /**
         * Protected hook called from the constructor, so a subclass can supply a different
         * SangouProvider.
         */
        protected SangouProvider createProvider() {
            return new SangouProvider();
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return sangouProvider;
        }

        public WineTabTemaiFragment() {
            // The provider is created in the constructor rather than on attach, so
            // createProvider() and initViews() can always reach it.
            sangouProvider = createProvider();
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // Emptiness is decided by the tag list alone: with no tags, the header and adapter are
            // left unbound even if banner items or notices exist.
            if (sangouProvider.getSangouWineModel().tags.isEmpty()) showEmptyView();
            else {
                // The slider is hidden when there are no banner items, so a refresh that drops
                // them also clears the slider.
                if (!sangouProvider.getSangouWineModel().banner.items.isEmpty()) {
                    bannerHeader.showImageSlideView();
                    bannerHeader.bindImageSliderData(sangouProvider.getSangouWineModel().banner.items);
                } else bannerHeader.hideImageSlideView();
                // Notice autoplay starts only after the notice text has been bound.
                if (!sangouProvider.getSangouWineModel().notices.isEmpty()) {
                    bannerHeader.showNotiTextView();
                    bannerHeader.bindAdTextData(sangouProvider.getSangouWineModel().notices);
                    bannerHeader.startAutoPlayAd();
                } else {
                    bannerHeader.hideNoitTextView();
                }
                // Tags are bound last, after the header state is settled.
                tagAdapter.setDataSource(sangouProvider.getSangouWineModel().tags);
            }
        }


        @Override
        protected int getLayoutId() {
            return R.layout.fragment_common_pulltorefrsh_sticklistview;
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // Only pulling down from the top triggers a refresh; more goods are fetched per tag
            // through each cell's load callback instead.
            return PullToRefreshBase.Mode.PULL_FROM_START;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);

            // 设置set banner
            bannerHeader = new BannerAdHeaderView(getActivity());
            stickyListView.addHeaderView(bannerHeader);

            // list adapter
            tagAdapter = new TagAdapter(getActivity(), sangouProvider.getSangouWineModel().tags);
            // Each cell's "more" action is routed to loadTagGoods with that cell's position and
            // tag id.
            tagAdapter.setLoadMoreListener(new SangouCell.OnClickMoreListener() {
                @Override
                public void load(int position, String tagId) {
                    loadTagGoods(position, tagId);
                }
            });
            stickyListView.setAdapter(tagAdapter);
        }

        private void loadTagGoods(final int index, String id) {
            // The position is sent as a string built by concatenation; for example, index 3
            // becomes "3", paired with the tag id.
            JSONObject params = RequestBuilder.buildTeMaiLimitParams("" + index, id);
            JsonRequest.post(ApiAction.getTeMaiLimitData, params, new SimpleResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The loading flag that onStart set is cleared on success here and on failure
                    // below, so a tag's loading state is set once and cleared once per request.
                    sangouProvider.setTagsEntryLoadingState(index, false);
                    // The response's "tag" object is parsed into a TagsEntity and merged into the
                    // provider's model before the adapter is rebound with the provider's tags.
                    SangouModel.TagsEntity entity = JsonModelParser.parseObject("tag", response, SangouModel.TagsEntity.class);
                    sangouProvider.addTagsEntityToGroup(entity);
                    tagAdapter.setDataSource(sangouProvider.getSangouWineModel().tags);
                    // A returned tag with no goods means nothing more remains, and a toast says
                    // so.
                    if (entity.goods.isEmpty())
                        ToastUtil.show("酒已上齐,客官慢用");
                }

                @Override
                public void onFailure(String content, JSONObject response, FailureType error) {
                    sangouProvider.setTagsEntryLoadingState(index, false);
                    // On failure only the loading flag changes; the data stays as it was and the
                    // list is redrawn without any message.
                    tagAdapter.notifyDataSetChanged();
                }

                @Override
                public void onStart() {
                    sangouProvider.setTagsEntryLoadingState(index, true);
                    // A redraw is needed so the cell at this index can show its loading state
                    // before the response arrives.
                    tagAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * 闪购标签list adapter
         */
        private static class TagAdapter extends PullRefreshStickHeaderListViewFragment.PullRefreshStickyAdapter<SangouModel.TagsEntity> {
            /**
             * Stored once on the adapter and handed to every cell in getView.
             */
            private SangouCell.OnClickMoreListener loadMoreListener;

            public void setLoadMoreListener(SangouCell.OnClickMoreListener loadMoreListener) {
                this.loadMoreListener = loadMoreListener;
            }

            public TagAdapter(Context context, List<SangouModel.TagsEntity> list) {
                super(context, list);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View retView = convertView;
                if (convertView == null) {
                    // Only the rows are SangouCell views; the sticky headers are built separately
                    // in getHeaderView.
                    retView = new SangouCell(mContext);
                }

                // bind data
                SangouCell cell = (SangouCell) retView;
                // The listener is set on every bind so both new and recycled cells call back
                // through it.
                cell.setLoadmoreListener(loadMoreListener);
                cell.bindDataToView(mEntryList.get(position));
                return retView;
            }

            @Override
            public View getHeaderView(int position, View convertView, ViewGroup parent) {
                View retView = convertView;
                if (convertView == null) {
                    retView = new SangouCellChildHeader(mContext);
                }

                // bind data
                ((SangouCellChildHeader) retView).bindDataToView(mEntryList.get(position));
                return retView;
            }

            @Override
            public long getHeaderId(int position) {
                // Rows whose tags share an id are grouped under one sticky header.
                return mEntryList.get(position).id;
            }
        }


    }
}
