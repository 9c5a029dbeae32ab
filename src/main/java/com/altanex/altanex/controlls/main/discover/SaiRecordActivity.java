/*
 * Lists photo-post records in a pull-to-refresh list and lets the user open or delete one. The
 * activity sets its title and hosts one list fragment. That fragment's single provider loads the
 * records when the fragment starts, and setupDataView rebinds the adapter to the provider's entry
 * list after each load. Tapping a row opens the detail screen with the record in a bundle. A long
 * press shows a bottom popup menu whose listener gets this fragment, the popup and the record, and
 * deleteRecord posts a delete request keyed by the record id.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.BaseActionBarActivity;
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
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.util.ImageLoader;
import java.io.File;
import java.util.List;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import java.util.Random;

public class SaiRecordActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();

        setActionBarTitle("晒图记录");

        // A new fragment instance is created on each call to initViews, and it is the only content
        // of this activity.
        addFragmentToContainer(new SaiRecordActivity.SaiRecordListViewFragment());
    }

public static class SaiRecordListViewFragment extends PullRefreshListViewFragment {
    /**
     * This one provider serves three roles: createDataProvider hands it to the base class for
     * loading, the adapter is built on its entry list, and setupDataView reads that list again
     * after each load.
     */
    SaiRecordNetworkProvider provider = new SaiRecordNetworkProvider();
    private SaiRecordActivity.SaiRecordListViewFragment.SaiRecordAdapter adapter;

    /**
     * Builds a two-entry menu and shows it as a popup at the bottom of rootView. The click
     * listener receives this fragment, the popup and the chosen record, so it can dismiss the
     * popup or call deleteRecord.
     */
    private void showItemMenu(final Pai9WineModel pModel) {
        ArrayList<String> menuList = new ArrayList<String>();
        menuList.add("删除");
        menuList.add("取消");

        MenuListView menuView = new MenuListView(getActivity());
        menuView.setMenuList(menuList);
        PopupWindow popup = PopupFactory.createPopupWindow(menuView);
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        menuView.setMenuViewClickCallback(new SaiRecordMenuListener(this, popup, pModel));
    }

    /**
     * Package-private and final so the menu listener can call it. The request carries the record
     * id in its product-id field, and the response handler gets both this fragment and the record.
     */
    final void deleteRecord(final Pai9WineModel pModel) {
        JSONObject request = RequestBuilder.withProductId(pModel.id);
        JsonRequest.post(ApiAction.DeletePai9Record, request, new SaiRecordDeleteHandler(this, pModel));
    }

    @Override
    protected PageDataProvider createDataProvider() {
        return getNetworkProvider();
    }

    @Override
    protected void initViews(ViewGroup pRootView, Bundle pSavedInstanceState) {
        super.initViews(pRootView, pSavedInstanceState);
        // The adapter is built on the provider's list before any data arrives. setupDataView later
        // passes the list in again through setDataSource.
        adapter = new SaiRecordActivity.SaiRecordListViewFragment.SaiRecordAdapter(getActivity(), provider.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        if (!provider.getEntryList().isEmpty()) {
            // Rebinds the adapter; an empty result also shows the default empty view.
            adapter.setDataSource(provider.getEntryList());
        } else {
            // The empty case still rebinds, so rows from a previous load are replaced by the empty
            // list before the empty view appears.
            adapter.setDataSource(provider.getEntryList());
            showDefaultEmptyView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is read through the parent's adapter rather than the field, so the position
        // maps to whatever adapter the list view actually uses.
        Pai9WineModel model = (Pai9WineModel) parent.getAdapter().getItem(position);
        Bundle bundle = BundleFactory.pai9WineBundle(model);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose item resolves to null gets no menu. Returning true still consumes the long
        // press, so Android fires no ordinary item click after it.
        Pai9WineModel selectedRecord = (Pai9WineModel) parent.getAdapter().getItem(position);
        if (selectedRecord != null) {
            showItemMenu(selectedRecord);
        }
        return true;
    }

    protected PageDataNetworkProvider getNetworkProvider() {
        return provider;
    }

public static class SaiRecordAdapter extends BaseModelAdapter<Pai9WineModel> {

    public SaiRecordAdapter(Context pContext, List<Pai9WineModel> pEntryList) {
        super(pContext, pEntryList);

    }

    @Override
    public View getView(int position, View pConvertView, ViewGroup pParent) {
        // Recycled rows are reused as they are; only a fresh row is inflated.
        if (pConvertView == null) { // if it's not recycled, initialize some
                                    // attributes
            pConvertView = LayoutInflater.from(mContext).inflate(R.layout.view_saiyisai_record_cell, null);
        }
        Pai9WineModel entry = mEntryList.get(position);
        final ImageView img = (ImageView) pConvertView.findViewById(R.id.sairecord_img);
        TextView title = (TextView) pConvertView.findViewById(R.id.sairecord_title);
        TextView time = (TextView) pConvertView.findViewById(R.id.sairecord_time);
        TextView info = (TextView) pConvertView.findViewById(R.id.sairecord_location);
        // The placeholder is set first so a recycled row does not show the previous record's
        // picture while the new one loads or when no picture exists.
        img.setImageResource(R.drawable.gray);
        // Completed records use the first server picture only. An empty picture list leaves the
        // gray placeholder.
        if (entry.complete) {
            if (entry.pics.size() > 0) {
                ImageLoader.displayImage(entry.pics.get(0).url, img, R.drawable.gray);
            }
        } else { // 需要从本地数据库查询缓存图片
            // Incomplete records are looked up in the local photo store by record id. A null
            // result leaves the placeholder, and otherwise the cached file path is shown through a
            // file URI.
            ImageUploadCacheModel cacheImgData = LocalPhotoDao.getListFirstModel(entry.id);
            if (cacheImgData != null) {
                ImageLoader.displayImage(Uri.fromFile(new File(cacheImgData.imgPath)), img, R.drawable.gray, false,
                        true);
            }
        }

        title.setText(entry.content);
        time.setText(entry.time);
        // Shows the province and the city joined by one space, for example "A B".
        info.setText(entry.location.province + " " + entry.location.city);
        return pConvertView;
    }

}

/**
 * A staggered-grid variant of the row adapter: each image gets a random height ratio, and each row
 * shows like and comment counts.
 */
public static class SaiRecordAdapter2 extends BaseModelAdapter<Pai9WineModel> {

    private final Random random;

    public SaiRecordAdapter2(Context pContext, List<Pai9WineModel> pEntryList) {
        super(pContext, pEntryList);

        random = new Random();
    }

    /**
     * nextDouble is in [0, 1), so halving it and adding 1 gives [1.0, 1.5). For example, 0.4
     * becomes 0.2 + 1.0 = 1.2.
     */
    private double randomHeightRatio() {
        return (double) random.nextDouble() / 2.0 + 1.0; // height will be 1.0 -
                                                         // 1.5 the width
    }

    @Override
    public View getView(int position, View pConvertView, ViewGroup pParent) {

        if (pConvertView == null) { // if it's not recycled, initialize some
                                    // attributes
            pConvertView = LayoutInflater.from(mContext).inflate(R.layout.view_homepage_saiyisai_cell, pParent, false);
        }

        Pai9WineModel entry = mEntryList.get(position);
        DynamicHeightImageView saiyisaiImage = (DynamicHeightImageView) pConvertView.findViewById(R.id.saiyisai_image);
        TextView paired = (TextView) pConvertView.findViewById(R.id.saiyisai_paris);
        TextView cmtcount = (TextView) pConvertView.findViewById(R.id.saiyisai_cmt);
        TextView content = (TextView) pConvertView.findViewById(R.id.saiyisai_content);
        TextView time = (TextView) pConvertView.findViewById(R.id.saiyisai_time);
        TextView location = (TextView) pConvertView.findViewById(R.id.saiyisai_location);

        saiyisaiImage.setImageResource(R.drawable.gray);
        // A new ratio is drawn on every getView, so the same record can change height each time
        // its row is rebound.
        saiyisaiImage.setHeightRatio(randomHeightRatio());

        if (entry.complete) { // 已经上传过
            if (entry.pics.size() > 0) {
                ImageLoader.displayImage(entry.pics.get(0).url, saiyisaiImage, R.drawable.gray);
            }
        } else { // 需要从本地数据库查询缓存图片
            ImageUploadCacheModel cacheImgData = LocalPhotoDao.getListFirstModel(entry.id);
            if (cacheImgData != null) {
                ImageLoader.displayImage(Uri.fromFile(new File(cacheImgData.imgPath)), saiyisaiImage, R.drawable.gray,
                        false, true);
            }
        }

        // The unliked icon is set first because a recycled row may still carry the liked icon. Any
        // non-empty like value switches the icon to the liked one.
        ViewUtil.setLeftDrawable(paired, R.drawable.png_saiyisai_unparis); // 默认是未赞图标
        // The empty-string concatenation turns the numeric count into text, which keeps it from
        // being read as a resource id.
        paired.setText(entry.like.count + "");
        if (!StringUtils.isEmpty(entry.like.like)) {
            ViewUtil.setLeftDrawable(paired, R.drawable.png_saiyisai_parised);
        }

        cmtcount.setText(entry.comment + "");
        content.setText(entry.content);
        time.setText(entry.time);
        // This variant shows only the city, while SaiRecordAdapter shows province and city.
        location.setText(entry.location.city);

        return pConvertView;
    }

}
}
}
