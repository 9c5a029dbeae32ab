package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * 酒庄下的酒款列表
 */
public class WineHotelWineListActivity extends BaseActionBarActivity {
    @Override
    protected void initViews() {
        super.initViews();
        this.setActionBarTitle("酒庄酒款");
        // The title is set here; the list, the header and paging all live in the fragment.
        WineHotelWineListActivity$HotelWineListListViewFragment listViewFragment = new WineHotelWineListActivity$HotelWineListListViewFragment();
        addFragment(listViewFragment);
    }
}
