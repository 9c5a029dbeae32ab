/*
 * Shows one wine as a correction form in one of two modes, chosen by two tabs in the action bar,
 * and sends it from the right menu button. handleIntent reads the wine, and initViews binds it, so
 * it relies on handleIntent having run first. Each tab tap throws the old form away and builds a
 * new one in fragment_container. Submit goes to whichever form is current, with a
 * WineFixSubmitCallback for the answer.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.winedetail.WineDetailFixView;
import com.altanex.altanex.view.winedetail.WineDetailFixView.FixErrorUIStyleType;

/**
 * 修改酒款信息: 纠错 (edit the values, JiuError) or 报错 (flag the wrong fields, BaoError); the form
 * and the request are WineDetailFixView's.
 */
public class WineDetailFixActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * The same wine object is bound into every form built here, once per tab switch.
     */
    private Pai9WineModel wineModel;
    /**
     * Replaced on every switch, so submit always reaches the form on screen.
     */
    private WineDetailFixView fixView;
    private TextView jiuCuoTab;
    private TextView baoCuoTab;

    @Override
    protected void handleIntent(Intent intent) {
        // Null if the intent carries no extra under this key.
        wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }

    @Override
    protected void initViews() {
        super.initViews();
        jiuCuoTab = new TextView(this);
        jiuCuoTab.setText("纠错");
        baoCuoTab = new TextView(this);
        baoCuoTab.setText("报错");
        LinearLayout tabs = new LinearLayout(this);
        tabs.addView(jiuCuoTab);
        tabs.addView(baoCuoTab);
        addViewToActionBar(tabs);
        // Both tabs share this activity as listener; onClick tells them apart by identity.
        jiuCuoTab.setOnClickListener(this);
        baoCuoTab.setOnClickListener(this);
        // The screen opens in JiuCuo mode with that tab selected.
        showFixView(FixErrorUIStyleType.JiuCuo);
    }

    /**
     * BaoCuo locks the fields for good, so each switch builds a fresh form.
     */
    private void showFixView(FixErrorUIStyleType type) {
        // Exactly one of the two tabs ends up selected.
        jiuCuoTab.setSelected(type == FixErrorUIStyleType.JiuCuo);
        baoCuoTab.setSelected(type == FixErrorUIStyleType.BaoCuo);
        ViewGroup container = (ViewGroup) findViewById(R.id.fragment_container);
        // Clearing first keeps at most one form in the container.
        container.removeAllViews();
        fixView = new WineDetailFixView(this);
        fixView.setFixErrorUIStyleType(type);
        fixView.bindDataToView(wineModel);
        container.addView(fixView);
    }

    @Override
    public void onClick(View v) {
        // Any click not from baoCuoTab, including one from jiuCuoTab, selects JiuCuo.
        showFixView(v == baoCuoTab ? FixErrorUIStyleType.BaoCuo : FixErrorUIStyleType.JiuCuo);
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_submit;
    }

    @Override
    public void onRightMenuClick(TextView view) {
        // The callback holds this activity so a success can close it.
        fixView.submitInfo(new WineFixSubmitCallback(this));
    }
}
