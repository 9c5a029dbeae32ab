/*
 * Shows either production-area or chateau information for a wine. It builds the matching custom
 * view in code, binds the wine to it and assigns it to rootView before delegating to the base
 * onCreateView. The wine and the type come from the intent in handleIntent, and both must be set
 * before onCreateView runs.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.winedetail.WineInfoChateauView;
import com.altanex.altanex.view.winedetail.WineInfoProductionView;

/**
 * 产区或酒庄信息
 */
public class WineInformationChateauFragment extends BaseFragment {
    private Pai9WineModel wineModel;
    private WineInfoType informationType;

    @Override
    protected int getLayoutId() {
        // No layout resource id is given; the content view is constructed directly in
        // onCreateView.
        return 0;
    }

    /**
     * Left empty because the custom view created in onCreateView already holds all the content.
     */
    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any type other than production or chateau leaves rootView unchanged before the base
        // call.
        if (this.informationType == WineInfoType.Production) {
            WineInfoProductionView productionView = new WineInfoProductionView(getActivity());
            productionView.bindDataToView(this.wineModel);
            this.rootView = productionView;
        } else if (this.informationType == WineInfoType.Chateau) {
            WineInfoChateauView chateauView = new WineInfoChateauView(getActivity());
            chateauView.bindDataToView(this.wineModel);
            this.rootView = chateauView;
        }
        // The base implementation runs after rootView is assigned, so it works with the custom
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
        String infoTypeString = intent.getStringExtra("pai9.wine.information.type");
        this.informationType = WineInfoType.fromValue(infoTypeString);
    }
}
