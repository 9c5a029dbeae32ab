package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * 国外报价
 */
public class WinePriceSelectActivity extends BaseActionBarActivity {
    @Override
    protected void initViews() {
        super.initViews();
        // Only the title is set here; the input form and lookup live in WinePriceFragment.
        this.setActionBarTitle("国外报价");
        addFragment(new WinePriceSelectActivity$WinePriceFragment());
    }
}
