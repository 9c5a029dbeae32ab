/*
 * Shows the collection list titled 我的收藏 as a pull-to-refresh list, backed by a
 * LogCollectionProvider that onCreate configures with the current user's id and type. initViews
 * attaches an adapter over the provider's entry list and registers the long-click listener, and
 * setupDataView always pushes that list to the adapter, adding the empty view when it is empty. A
 * tap is tracked with analytics and then routed by collection type: SaiYiSai and Wine entries load
 * a wine model and open a detail screen from the callback, while News and Active entries open a
 * web view. A long press shows a bottom delete menu whose delete entry removes the item through
 * the provider and re-runs setupDataView, with no network call in this file.
 */
package com.altanex.altanex.controlls.tabmine;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.gallery.AnalyticsHelper;
import com.altanex.altanex.gallery.SaiYiSaiInfoLoader;
import com.altanex.altanex.gallery.Pai9InfoLoader;
import com.altanex.altanex.gallery.AbstractPai9InfoListener;
import com.altanex.altanex.gallery.Pai9WineCallback;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.tabmine.LogCollectionModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.LogCollectionProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.tabmine.CollectionCell;

import java.util.ArrayList;
import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * <p>我的收藏页面</p>
 * 
 */
public class LogCollectionActivity extends BaseActionBarActivity {

    /**
     * Sets the title and hosts a new MyCollectionListViewFragment.
     */
    @Override
    protected void initViews() {
        super.initViews();
        this.setActionBarTitle("我的收藏");
        this.addFragmentToContainer(new MyCollectionListViewFragment());
    }

    /**
     * <p>我的收藏——ListViewFragment</p>
     * 
     */
    public static class MyCollectionListViewFragment extends PullRefreshListViewFragment implements AdapterView.OnItemLongClickListener {

        /**
         * Serves both as the data provider for the base class and as the adapter's row source.
         */
        private LogCollectionProvider collectionProvider = new LogCollectionProvider();

        /**
         * Created in initViews, so it is null until then.
         */
        private MyCollectionAdapter collectionAdapter;

        /** {@inheritDoc} */
        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The provider gets the current user's id and type here in onCreate, before initViews
            // builds the list.
            super.onCreate(savedInstanceState);
            UserInfoModel user = UserManager.getInstance().getUserInfo();
            collectionProvider.setReqUserId(user.userId);
            collectionProvider.setReqUserType(user.userType);
        }

        /**
         * 应该在这个方法中设置listview的adapter和相关事件
         * 
         * {@inheritDoc}
         */
        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            collectionAdapter = new MyCollectionAdapter(getActivity(), collectionProvider.getEntryList());
            listView.setAdapter(collectionAdapter);
            // Registers this fragment for long presses so onItemLongClick can open the delete
            // menu.
            listView.setOnItemLongClickListener(this);
        }

        /** {@inheritDoc} */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogCollectionModel collection = (LogCollectionModel) parent.getAdapter().getItem(position);
            // Tracking runs for every tap, including types that match none of the branches below.
            AnalyticsHelper.trackCollectionFavClick(collection.type, collection.id);
            // An unrecognised type falls through every branch, so the tap only records the
            // analytics event.
            LogCollectionModel.CollectionType type = LogCollectionModel.CollectionType.valueOfType(collection.type);
            if ( type == LogCollectionModel.CollectionType.SaiYiSai ) {
                // SaiYiSai and Wine entries only store an id, so the full wine model is loaded
                // first and the detail screen opens from the callback.
                SaiYiSaiInfoLoader.loadSaiYiSaiInfo(collection.id, new Pai9WineCallback() {
                    @Override
                    public void onWineLoaded(Pai9WineModel wine) {
                        Bundle b = BundleFactory.pai9WineBundle(wine);
                        ActivityNavigator.startActivityClass(MyCollectionListViewFragment.this.getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, b);
                    }
                });
            } else if ( type == LogCollectionModel.CollectionType.Wine ) {
                Pai9InfoLoader.loadPai9Info(collection.id, new AbstractPai9InfoListener() {
                    @Override
                    public void onWineLoaded(Pai9WineModel wine) {
                        Bundle b = BundleFactory.pai9WineBundle(wine);
                        ActivityNavigator.startActivityClass(MyCollectionListViewFragment.this.getActivity(), ActivityAction.Action_WineDetailActivity, b);
                    }
                });
            } else if ( type == LogCollectionModel.CollectionType.News || type == LogCollectionModel.CollectionType.Active ) {
                // News and Active entries already carry a title and url, so the web view opens
                // straight away.
                Bundle b = BundleFactory.webViewBundle(collection.title, collection.url);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, b);
            }
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return collectionProvider;
        }

        /** {@inheritDoc} */
        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // Only pulling up from the bottom of the list triggers the gesture.
            return PullToRefreshBase.Mode.PULL_FROM_END;
        }

        /** {@inheritDoc} */
        @Override
        protected FragmentLoadMode getLoadMode() {
            // The base class takes this value to decide when the first load runs.
            return FragmentLoadMode.OnFragmentStart;
        }

        /** {@inheritDoc} */
        @Override
        protected void setupDataView() {
            // Both branches set the data source, so an emptied list, for example after deleting
            // the last item, still reaches the adapter before the empty view shows.
            if ( !collectionProvider.getEntryList().isEmpty() ) {
                collectionAdapter.setDataSource(collectionProvider.getEntryList());
            } else {
                collectionAdapter.setDataSource(collectionProvider.getEntryList());
                showEmptyView();
            }
        }

        /** {@inheritDoc} */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning true consumes the long press so no click follows.
            LogCollectionModel collection = (LogCollectionModel) parent.getAdapter().getItem(position);
            showDeleteMenu(collection);
            return true;
        }
        
        /**
         * 删除收藏
         * @param collection
         */
        private void removeCollection(LogCollectionModel collection) {
            // Deletion goes through the provider only, then setupDataView re-pushes the updated
            // list; nothing is reloaded here.
            collectionProvider.deleteCollection(collection);
            setupDataView();
        }

        /**
         * 显示删除弹窗
         * 
         * @param collection
         */
        private void showDeleteMenu(final LogCollectionModel collection) {

            // Index 0 is 删除 and index 1 is 取消; the switch below acts only on index 0.
            ArrayList<String> list = new ArrayList<String>();
            list.add("删除");
            list.add("取消");
            final MenuListView menuListView = new MenuListView(getActivity());
            menuListView.setMenuList(list);

            final PopupWindow pop = PopupWindowUtils.configPopupWindow(menuListView);
            // The popup is shown at the bottom, anchored to the fragment's rootView.
            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            menuListView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
                @Override
                public void onItemClick(int position) {
                    pop.dismiss();
                    // Only case 0 acts; 取消 at index 1 just closes the popup.
                    switch (position) {
                        case 0:// 删除
                            MyCollectionListViewFragment.this.removeCollection(collection);
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    pop.dismiss();
                }
            });
        }

        // ========================================================================================================
        // 适配器相关
        /**
         * <p>适配器</p>
         * 
         */
        private static class MyCollectionAdapter extends BaseModelAdapter<LogCollectionModel> {

            /**
             * BaseModelAdapter supplies mContext and mEntryList to getView.
             */
            public MyCollectionAdapter(Context context, List<LogCollectionModel> dataSource) {
                super(context, dataSource);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused as CollectionCell; a new cell is made only when there
                // is none to reuse, and every row is rebound to its model.
                CollectionCell cell = (CollectionCell) convertView;
                if ( cell == null ) {
                    cell = new CollectionCell(mContext);
                }
                cell.bindDataToCell(mEntryList.get(position));
                return cell;
            }

        }

    }

}
