/*
 * Lets the user pick a new vintage year for a wine from a list of past years. Tapping a year posts
 * it to the FixWineYear API along with the wine's pid and English wine and winery names. It then
 * broadcasts the year-change action with the year in a bundle and closes the host activity.
 * WineDetailListViewFragment registers for that same action string.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 修改酒款年份的Fragment
 */
public class WineInformationFixYearFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;

    private Pai9WineModel wineModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_winedetail_fixyear;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        this.listView = (ListView) this.rootView.findViewById(R.id.listview);


        ArrayList<String> dataSource = new ArrayList<>();
        // 设置年份信息
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // With nowYear = N, the loop runs i from N down to N-99 and adds i-1. The list is
        // therefore N-1, N-2 … N-100: 100 entries, with the current year not offered.
        int leastYear = nowYear - 100;
        for (int i = nowYear; i > leastYear; i--) {
            // Evaluation goes left to right, so i - 1 is computed as an int before the
            // concatenation turns it into a string. For i = N this gives "N-1" as a number, not i
            // followed by "-1".
            dataSource.add(i - 1 + "");
        }

        WineFixYearAdapter adapter = new WineFixYearAdapter(getActivity(), dataSource);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsUtil.onEvent("app_winedetail_fixyear");
        LogUtil.debug("view=" + view);
        if(view instanceof TextView){
            // The tapped row is marked with a flag drawable when it is a TextView.
            ViewUtil.setRightDrawable((TextView) view,R.drawable.png_winedetail_fixinfo_baocuo_flag);
        }
        // The adapter items are the year strings built in initViews, so the cast holds.
        String wineYear = (String) parent.getAdapter().getItem(position);
        // No callback is passed, and execution continues without waiting for the server's answer.
        JsonRequest.post(ApiAction.FixWineYear, RequestBuilder.withWineIdentity(this.wineModel.pid, wineYear, wineModel.picInfo.engname, wineModel.picInfo.winery_engname));
        Bundle bundle = BundleFactory.wineYearChangeBundle(wineYear);
        // The broadcast goes out right after the post is issued, whatever its outcome, so
        // listeners see the new year immediately.
        LocalBroadcasts.sendActionWithExtras("action.wine.year.change",bundle);
        this.finishActivity();
    }
}
