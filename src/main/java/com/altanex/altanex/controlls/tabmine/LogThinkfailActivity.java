/*
 * Lets the user complete the details of a record that was not recognized. The activity creates a
 * single WineEditFragment and hosts it. The fragment reads the record's pid from the launching
 * intent and passes it to the fix view. The action bar's submit button calls submitWineInfo, which
 * submits the fix view's values with a callback tied to the hosting activity.
 */
package com.altanex.altanex.controlls.tabmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.winedetail.WineFixSubmitCallback;
import com.altanex.altanex.view.winedetail.WineDetailFixView;

/**
 * 识别失败页面
 */
public class LogThinkfailActivity extends BaseActionBarActivity {
	private WineEditFragment wineEditFragment=new WineEditFragment();

	@Override
	protected void initViews() {
		super.initViews();
		
		setActionBarTitle("完善信息");
        setContentFragment(wineEditFragment);
	}

	@Override
	protected int getRightMenuText() {
		return R.string.actionbar_submit;
	}

	@Override
    public void onRightMenuClick(TextView view) {
        wineEditFragment.submitWineInfo();
    }


	
	
	public static class WineEditFragment extends BaseFragment{
    private WineDetailFixView fixView;
    private String wineId;

	@Override
		protected void handleIntent(Intent intent) {
			// If the extra is absent, wineId stays null, and that null is what initViews passes to
			// the fix view.
			wineId = intent.getStringExtra("pai9.wine.object.pid");
		}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine_myrecord_wineedit;
	}

	@Override
	protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
		fixView= (WineDetailFixView) this.rootView.findViewById(R.id.wineedit_fixview);
		// The fix view is cleared before the style and pid are applied, so it starts out empty.
		fixView.clearValues();
		fixView.setFixErrorUIStyleType(WineDetailFixView.FixErrorUIStyleType.JiuCuo);
		fixView.setPid(wineId);
	}

    /**
     * The success toast and finishActivity run once the server accepts the edit.
     */
    public void submitWineInfo() {
        // The cast requires the hosting activity to be a BaseFragmentActivity.
        fixView.submitInfo(new WineFixSubmitCallback((BaseFragmentActivity) getActivity()));
    }
}


}
