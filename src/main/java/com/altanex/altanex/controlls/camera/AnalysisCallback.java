/*
 * Drives PhotoAnalysisFragment through the upload lifecycle: prepare shows the analysing state,
 * and cancel, failure and success all first return it to the start state. A failure opens the fail
 * view only if the activity is still alive. A success always parses the wine from the "data"
 * member. It then closes the screen and opens the detail page, but only while the activity is
 * alive, so a late reply never drives a closed screen.
 */
package com.altanex.altanex.controlls.camera;

import android.os.Bundle;

import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * Result of the image analysis upload (as ScanCheckCallback for the scanning screen): the
 * recognised wine opens its detail page, a failure shows the fail view.
 */
class AnalysisCallback extends AbstractResponseListener {
    final PhotoAnalysisFragment fragment;

    AnalysisCallback(PhotoAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void prepare() {
        fragment.showAnalysingState();
    }

    @Override
    public void onCancel() {
        fragment.showStartState();
    }

    @Override
    public void onFailure(String errorMsg, JSONObject jsonObject, FailureType failureType) {
        fragment.showStartState();
        if (fragment.isActivityAlive()) {
            fragment.showFailView();
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Records the elapsed milliseconds since fragment.startTime.
        AnalyticsUtil.onEventWithLabel("app_analysis_timestamp", String.valueOf(System.currentTimeMillis() - fragment.startTime));
        // This reset happens before anything else, so the screen never stays in the analysing
        // state once a reply arrives.
        fragment.showStartState();
        Pai9WineModel pai9WineModel = JsonModelParser.parseModel("data", jsonObject, Pai9WineModel.class);
        if (fragment.isActivityAlive()) {
            // Closing first means the analysis screen is not left below the detail page.
            fragment.finishActivity(false);
            Bundle bundle = BundleFactory.pai9WineObjectBundle(pai9WineModel);
            ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_WineDetailActivity, bundle);
        }
    }
}
