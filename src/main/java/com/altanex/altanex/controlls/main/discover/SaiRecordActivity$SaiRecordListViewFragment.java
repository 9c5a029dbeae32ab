package com.altanex.altanex.controlls.main.discover;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.saiyisai.SaiRecordNetworkProvider;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.view.MenuListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Pull-to-refresh list of the user's own posts, with tap to open details and long press to delete.
 */
public class SaiRecordActivity$SaiRecordListViewFragment extends PullRefreshListViewFragment {
    SaiRecordNetworkProvider provider = new SaiRecordNetworkProvider();
    private SaiRecordActivity$SaiRecordListViewFragment$SaiRecordAdapter adapter;

    /**
     * Menu index order matters: the listener is built from this list, so "delete" is first and
     * "cancel" second.
     */
    private void showItemMenu(final Pai9WineModel pModel) {
        ArrayList<String> menuList = new ArrayList<String>();
        menuList.add("删除");
        menuList.add("取消");

        MenuListView menuView = new MenuListView(getActivity());
        menuView.setMenuList(menuList);
        PopupWindow popup = PopupFactory.createPopupWindow(menuView);
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // The click callback is set after the popup is shown; the listener gets the popup so it
        // can dismiss it.
        menuView.setMenuViewClickCallback(new SaiRecordMenuListener(this, popup, pModel));
    }

    /**
     * Sends a delete request keyed by the post id; the result is handled by
     * SaiRecordDeleteHandler.
     */
    final void deleteRecord(final Pai9WineModel pModel) {
        JSONObject request = RequestBuilder.withProductId(pModel.id);
        JsonRequest.post(ApiAction.DeletePai9Record, request, new SaiRecordDeleteHandler(this, pModel));
    }

    @Override
    protected PageDataProvider getDataProvider() {
        return getNetworkProvider();
    }

    @Override
    protected void initViews(ViewGroup pRootView, Bundle pSavedInstanceState) {
        super.initViews(pRootView, pSavedInstanceState);
        // The adapter holds the provider's own list, so the adapter must exist before the provider
        // loads.
        adapter = new SaiRecordActivity$SaiRecordListViewFragment$SaiRecordAdapter(getActivity(), provider.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        if (!provider.getEntryList().isEmpty()) {
            // Rebinds the adapter only when there are entries; an empty result shows the default
            // empty view instead.
            adapter.setDataSource(provider.getEntryList());
        } else {
            showDefaultEmptyView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Items are read through the parent's adapter, not the field, so header offsets in the
        // list are handled by the list itself.
        Pai9WineModel model = (Pai9WineModel) parent.getAdapter().getItem(position);
        Bundle bundle = BundleFactory.pai9WineBundle(model);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Pai9WineModel selectedRecord = (Pai9WineModel) parent.getAdapter().getItem(position);
        if (selectedRecord != null) {
            showItemMenu(selectedRecord);
        }
        // Always returns true so the long press is consumed and no tap follows, even when the item
        // is null.
        return true;
    }

    protected PageDataNetworkProvider getNetworkProvider() {
        return provider;
    }
}
