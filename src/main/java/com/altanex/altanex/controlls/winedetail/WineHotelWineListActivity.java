/*
 * Lists the wines that belong to the same chateau as the wine passed in the intent. The activity
 * only sets its title and adds the nested fragment, which does the rest. The fragment builds a
 * header from the wine's picInfo name, country and area, and passes picInfo.id to the provider as
 * its wine id. After each load it fills the adapter from the provider's entry list. Tapping a
 * listed wine opens the wine detail activity for that wine.
 */
package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.winedetail.WineHotelWineListDataNetworkProvider;
import com.altanex.altanex.util.StringUtils;

/**
 * 酒庄下的酒款列表
 */
public class WineHotelWineListActivity extends BaseActionBarActivity {
    @Override
    protected void initViews() {
        super.initViews();
        this.setActionBarTitle("酒庄酒款");
        WineHotelWineListActivity.HotelWineListListViewFragment listViewFragment = new WineHotelWineListActivity.HotelWineListListViewFragment();
        addFragmentToContainer(listViewFragment);
    }

/**
 * Activity 中的核心 Fragment
 */
public static class HotelWineListListViewFragment extends PullRefreshListViewFragment {
    /**
     * Assigned in handleIntent. onCreate and initViews both dereference it and its picInfo, so it
     * must be set before either of them runs.
     */
    Pai9WineModel wineModel;

    private ChateauWineAdapter adapter;

    private WineHotelWineListDataNetworkProvider provider = new WineHotelWineListDataNetworkProvider();

    protected PageDataNetworkProvider getNetworkProvider() {
        return provider;
    }

    @Override
    protected PageDataProvider createDataProvider() {
        return getNetworkProvider();
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");

    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);

        View headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_winedetail_chaute_headerview, null);
        TextView nameText = (TextView) headerView.findViewById(R.id.chateau_header_name);
        TextView addressText = (TextView) headerView.findViewById(R.id.chateau_header_address);
        TextView summaryText = (TextView) headerView.findViewById(R.id.chateau_header_summary);

        // The Chinese name is used when it is non-empty; otherwise the English name is shown,
        // which may itself be empty.
        if (!StringUtils.isEmpty(this.wineModel.picInfo.cnname)) {
            nameText.setText(this.wineModel.picInfo.cnname);
        } else {
            nameText.setText(this.wineModel.picInfo.engname);
        }

        // Country and area are joined with two spaces on one line.
        addressText.setText(this.wineModel.picInfo.country + "  " + this.wineModel.picInfo.area_cnname);

        // A tap on the summary goes to WineHotelWineListClickListener, which holds this fragment.
        summaryText.setOnClickListener(new WineHotelWineListClickListener(this));

        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        this.listView.addHeaderView(headerView);
        this.adapter = new ChateauWineAdapter(getActivity(), this.provider.getEntryList());
        this.listView.setAdapter(this.adapter);

    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        // When a load returns no entries, the empty view is shown and the adapter keeps whatever
        // source it already had.
        if (!this.provider.getEntryList().isEmpty()) {
            this.adapter.setDataSource(this.provider.getEntryList());
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must reach the provider here, before the load that getLoadMode schedules for
        // fragment start.
        this.provider.setWineId(this.wineModel.picInfo.id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The wrapped adapter counts the header as position 0, where getItem yields null, so a tap
        // on the header is ignored.
        Pai9WineModel item = (Pai9WineModel) parent.getAdapter().getItem(position);
        if (item == null) {
            return;
        }
        Bundle bundle = BundleFactory.pai9WineBundle(item);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineDetailActivity, bundle);
    }
}
}
