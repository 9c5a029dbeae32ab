/*
 * Opens a foreign price lookup in the in-app web view for a wine. The nested fragment prefills two
 * edit fields with the wine's English name and vintage from the intent. On a tap of the select
 * button it fills the {WINENAME} and {YEAR} placeholders of a URL template. The template is chosen
 * by whether LocationManager reports China, and the web view activity is then launched with the
 * finished URL.
 */
package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.StringUtils;

/**
 * 国外报价
 */
public class WinePriceSelectActivity extends BaseActionBarActivity {
    @Override
    protected void initViews() {
        super.initViews();
        this.setActionBarTitle("国外报价");
        addFragmentToContainer(new WinePriceSelectActivity.WinePriceFragment());
    }

/**
 * 包含内容的Fragment
 */
public static class WinePriceFragment extends BaseFragment {
    private EditText wineNameEdit;
    private EditText yearEdit;

    private TextView selectButton;
    private Pai9WineModel wineModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_winedetail_wineprice;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        wineNameEdit = (EditText) rootView.findViewById(R.id.wineprice_winename);
        yearEdit = (EditText) rootView.findViewById(R.id.wineprice_year);
        selectButton = (TextView) rootView.findViewById(R.id.wineprice_select);
        // The fragment itself is the click listener; onClick identifies the button by comparing
        // view references.
        selectButton.setOnClickListener(this);
        wineNameEdit.setText(wineModel.picInfo.engname);
        yearEdit.setText(wineModel.picInfo.wineyear);
        // Places the cursor after the prefilled name, so typing appends to it.
        wineNameEdit.setSelection(wineNameEdit.getText().toString().length());

    }

    @Override
    protected void handleIntent(Intent intent) {
        this.wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }

    @Override
    public void onClick(View v) {
        if (v == this.selectButton) {
            String yearContent = this.yearEdit.getText().toString();
            if (StringUtils.isEmpty(yearContent)) {
                // An empty year becomes "0", so the {YEAR} placeholder is never filled with
                // nothing.
                yearContent = "0";
            }
            String locationUrl;
            // The Chinese template is used when the location is China, and the general one
            // otherwise. The chosen template must be non-null, since replace is called on it next.
            if (LocationManager.getInstance().isChina()) {
                locationUrl = this.wineModel.picInfo.wsUrl_cn;
            } else {
                locationUrl = this.wineModel.picInfo.wsUrl;
            }

            // The typed name is percent-encoded before substitution, while the year is inserted as
            // typed. For example, "Chateau Margaux" becomes "Chateau%20Margaux". String.replace
            // substitutes every occurrence of each placeholder.
            String selectURL = locationUrl.replace("{WINENAME}", Uri.encode(this.wineNameEdit.getText().toString()));
            selectURL = selectURL.replace("{YEAR}", yearContent);
            Bundle bundle = BundleFactory.webViewBundle("", selectURL, null, WebViewType.Default);
            AnalyticsUtil.onEvent("app_winedetail_selectprice");
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, bundle);
        }
    }
}
}
