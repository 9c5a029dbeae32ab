/*
 * Pager adapter with one page per grape variety. The constructor copies the model list and creates
 * one WineInfoVarietiesView per entry up front. Pages are those same views, attached and detached
 * as the pager asks and rebound to their model each time they are added.
 */
package com.altanex.altanex.controlls.winedetail;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.models.winedetal.GrapesModel;
import com.altanex.altanex.view.winedetail.WineInfoVarietiesView;

import java.util.ArrayList;

class WineVarietiesPagerAdapter extends PagerAdapter {
    private ArrayList<GrapesModel> models;
    /**
     * Parallel to models: views.get(i) always shows models.get(i), and neither list changes after
     * construction.
     */
    private ArrayList<WineInfoVarietiesView> views = new ArrayList<WineInfoVarietiesView>();
    final WineInformationVarietiesFragment fragment;

    public WineVarietiesPagerAdapter(WineInformationVarietiesFragment wineInformationVarietiesFragment,
            ArrayList modelList) {
        this.fragment = wineInformationVarietiesFragment;
        this.models = new ArrayList<GrapesModel>(modelList);
        for (int i = 0; i < models.size(); i++) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the adapter is built.
            WineInfoVarietiesView view = new WineInfoVarietiesView(fragment.getActivity());
            views.add(view);
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        WineInfoVarietiesView view = views.get(position);
        view.bindDataToView(models.get(position));
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(final View arg0, final Object arg1) {
        // instantiateItem returns the page view itself, so comparing identity is enough.
        return arg0 == arg1;
    }
}
