/*
 * Shows the wine comment list titled 我的酒评 as a pull-to-refresh list hosted by a small activity.
 * The fragment's single LogWineCmtProvider is both the data provider handed to the base class and
 * the source of the adapter's rows, and setupDataView either passes its entry list to the adapter
 * or shows the empty view. Tapping a row opens the wine detail screen. The long-click handler
 * opens a bottom popup menu; choosing delete checks that the record belongs to the current user,
 * posts a delete request, and on success removes the model from the provider and calls
 * refreshData.
 */
package com.altanex.altanex.controlls.tabmine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.adapter.RecordHistoryAdapter;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.LogWineCmtProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.tabmine.WinecmtCell;

import java.util.ArrayList;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.gallery.PreferenceKey;

/**
 * <p>显示“我的酒评”列表的activity</p>
 * 
 */
public class Log9pinActivity extends BaseActionBarActivity {

    /**
     * Runs the base setup first, then sets the action-bar title and places a new
     * MyScoreListViewFragment in the activity's container.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // 设置actionbar的标题
        setActionBarTitle("我的酒评");
        // 添加Fragment到activity中
        addFragmentToContainer(new MyScoreListViewFragment());
    }



    /**
     * <p>“我的酒评”列表fragment</p>
     * 
     */
    public static class MyScoreListViewFragment extends PullRefreshListViewFragment implements
            AdapterView.OnItemLongClickListener {

        /**
         * Created in initViews over the provider's entry list, so it is null before that call.
         */
        private MyWineCmtAdapter wineCmtAdapter;

        /**
         * One provider per fragment: createDataProvider, the adapter and deleteRecord all go
         * through this instance, so loaded pages and local deletions meet in the same place.
         */
        private LogWineCmtProvider wineCmtProvider = new LogWineCmtProvider();

        /** {@inheritDoc} */
        @Override
        protected PageDataProvider createDataProvider() {
            // Delegates to getNetworkProvider, so the base class and this fragment share the same
            // wineCmtProvider.
            return getNetworkProvider();
        }

        /**
         * 设置listview和adapter关联
         * 
         * {@inheritDoc}
         */
        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            // The adapter is built over whatever getEntryList returns at this point; listView is
            // inherited from the base fragment.
            wineCmtAdapter = new MyWineCmtAdapter(getActivity(), wineCmtProvider.getEntryList());
            listView.setAdapter(wineCmtAdapter);
        }

        /**
         * 首次进入时提示长按可删除酒评
         * 
         * {@inheritDoc}
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // First-run hint: the stored flag is turned into a string and tested with
            // StringUtils.isEmpty; writing "1" below means later launches skip the toast.
            if (StringUtils.isEmpty(String.valueOf(PreferenceStore
                    .getValue(PreferenceKey.MyWineCmtToastFlag)))) {
                // first time
                ToastUtil.show("长按可以删除酒评");
                PreferenceStore.putValue(PreferenceKey.MyWineCmtToastFlag, "1");
            }
        }

        /** {@inheritDoc} */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items are read back from the adapter and cast to Pai9WineModel, then packed by
            // BundleFactory for the wine detail activity.
            Pai9WineModel model = (Pai9WineModel) parent.getAdapter().getItem(position);
            Bundle bundle = BundleFactory.pai9WineBundle(model);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineDetailActivity, bundle);
        }

        /** {@inheritDoc} */
        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // PULL_FROM_END limits the pull gesture to the bottom of the list; pulling down from
            // the top does nothing.
            return PullToRefreshBase.Mode.PULL_FROM_END;
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return wineCmtProvider;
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
            // The adapter is only updated when there are entries; with an empty list,
            // showEmptyView is called and the adapter is left as it is.
            if (!wineCmtProvider.getEntryList().isEmpty()) {
                // 设置listview的数据源
                wineCmtAdapter.setDataSource(wineCmtProvider.getEntryList());
            } else {
                // 展示空数据时候的视图
                showEmptyView();
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // A null item opens no menu. Returning true consumes the long press, so onItemClick
            // does not also fire for it.
            Pai9WineModel model = (Pai9WineModel) parent.getAdapter().getItem(position);
            if (model != null) {
                // The owner's id travels with the record id so ownership can be checked once
                // delete is chosen.
                showDeleteMenu(model.user.userId,model.pid);
            }
            return true;
        }

        /**
         * 显示删除弹窗
         * 
         * @param userId 记录所属用户的id
         * @param pid 记录id
         */
        private void showDeleteMenu(final String userId, final String pid) {

            // Menu order matters: index 0 is 删除 and index 1 is 取消, which is what the switch below
            // relies on.
            ArrayList<String> list = new ArrayList<String>();
            list.add("删除");
            list.add("取消");
            final MenuListView menuListView = new MenuListView(getActivity());
            menuListView.setMenuList(list);

            final PopupWindow pop = PopupWindowUtils.configPopupWindow(menuListView);
            // The popup is anchored to the fragment's rootView and shown at the screen bottom.
            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            menuListView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
                @Override
                public void onItemClick(int position) {
                    // The popup is closed first, whichever entry was picked.
                    pop.dismiss();
                    switch (position) {
                        case 0:// 删除
                            // A record owned by another user only gets a toast and sends no
                            // request; for example, owner "12" with current user "34" shows the
                            // message.
                            if ( !UserManager.getInstance().getUserInfo().userId.equals(userId) ) {
                                ToastUtil.show("删除失败，只可以删除自己的识别记录哦!");
                            } else {
                                deleteRecord(pid);
                            }
                            break;
                        // Index 1 (取消) and any other index need nothing beyond the dismiss above.
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    pop.dismiss();
                }
            });

        }

        /**
         * 删除识别历史
         * 
         * @param recordId
         */
        private void deleteRecord(final String recordId) {
            // The record id is sent as the product id field. Any exception while building or
            // posting is only printed, so no dialog appears and the list stays unchanged.
            try {
                JSONObject params = RequestBuilder.withProductId(recordId);
                JsonRequest.post(ApiAction.DeletePai9Record, params, new SimpleResponseListener() {
                    // Held by this listener instance, so the later callbacks close the same dialog
                    // that onStart opened.
                    private Dialog loadingDialog;

                    @Override
                    public void onStart() {
                        loadingDialog = DialogUtils.showLoadingDialog(MyScoreListViewFragment.this.getActivity(), "删除中,请稍候...");
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // On success the dialog is closed, the model is removed from the provider
                        // by id, and refreshData is called.
                        dismissLoadingDialog();
                        MyScoreListViewFragment.this.wineCmtProvider.deleteModel(recordId);
                        MyScoreListViewFragment.this.refreshData();
                    }

                    @Override
                    public void onCancel() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String message, JSONObject response, FailureType error) {
                        // A failure only closes the dialog; no message is shown and the list is
                        // untouched.
                        dismissLoadingDialog();
                    }

                    private void dismissLoadingDialog() {
                        // Skips the dismiss when the activity is no longer alive, and when onStart
                        // never set the dialog.
                        if (MyScoreListViewFragment.this.isActivityAlive() && loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ========================================================================================================
        // 适配器相关
        /**
         * 我的酒评cell的适配器
         * 
         */
        private static class MyWineCmtAdapter extends RecordHistoryAdapter {
            /**
             * The parent adapter supplies mContext and mEntryList, which getView uses.
             */
            public MyWineCmtAdapter(Context context, ArrayList<Pai9WineModel> list) {
                super(context, list);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused as WinecmtCell; a new cell is made only when there is
                // none to reuse, and every row is rebound to its model.
                WinecmtCell winecmtCell = (WinecmtCell) convertView;
                if (winecmtCell == null) {
                    winecmtCell = new WinecmtCell(mContext);
                }
                winecmtCell.bindDataToCell(mEntryList.get(position));
                return winecmtCell;
            }

        }

    }

}
