/*
 * Shows a wine's grape varieties as ViewPager pages, one per entry in picInfo.grapelist. A title
 * indicator is placed in the host activity's action bar. The pager adapter and the indicator are
 * set up only when the list has entries. Titles are each grape's Chinese name in list order, so
 * title i belongs to page i.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.winedetal.GrapesModel;
import com.altanex.altanex.view.widget.ViewpagerIndicatorTitleView;

import java.util.ArrayList;

/**
 * 酒款的品种信息
 */
public class WineInformationVarietiesFragment extends BaseFragment {

    private ViewpagerIndicatorTitleView indicatorTitleView;

    private ViewPager viewPager;

    private Pai9WineModel wineModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_viewpager;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewpager);
        this.indicatorTitleView = new ViewpagerIndicatorTitleView(this.getActivity());

        // The indicator is added only when the host is WineInformationActivity; in any other host
        // it is created but never shown.
        if (this.getActivity() instanceof WineInformationActivity) {
            ((WineInformationActivity) this.getActivity()).addViewToActionBar(this.indicatorTitleView);
        }

        ArrayList<GrapesModel> wineDatalist = this.wineModel.picInfo.grapelist;
        // grapelist must be non-null. When it is empty, the pager gets no adapter and the
        // indicator stays unbound.
        if (!wineDatalist.isEmpty()) {
            WineVarietiesPagerAdapter pagerAdapter = new WineVarietiesPagerAdapter(this, wineDatalist);
            this.viewPager.setAdapter(pagerAdapter);
            ArrayList<String> titleArray = new ArrayList<>();
            for (int i = 0; i < wineDatalist.size(); i++) {
                titleArray.add(wineDatalist.get(i).name_cn);
            }

            // titleArray was built in the same order as the adapter's list, so each index pairs a
            // page with its name.
            this.indicatorTitleView.setViewPager(this.viewPager, titleArray);

        }

    }

    @Override
    protected void handleIntent(Intent intent) {
        this.wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }
}
