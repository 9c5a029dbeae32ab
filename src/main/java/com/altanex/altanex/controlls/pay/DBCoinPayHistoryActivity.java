/*
 * Coin top-up history screen. The activity sets the title and hosts CoinHistoryFragment, a
 * pull-to-refresh list. The list loads from DbCoinHistoryProvider when the fragment starts.
 * initViews creates the adapter over the provider's entry list, and setupDataView hands that list
 * to the adapter again after each load so the rows refresh.
 */
package com.altanex.altanex.controlls.pay;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.os.Bundle;
import android.view.ViewGroup;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.DbCoinHistoryProvider;

/**
 * 夺宝币充值记录
 */
public class DBCoinPayHistoryActivity extends BaseActionBarActivity{

	@Override
	protected void initViews(){
		super.initViews();
		this.setActionBarTitle("充值记录");
		this.setContentFragment(new DBCoinPayHistoryActivity.CoinHistoryFragment());
	}

public static class CoinHistoryFragment extends PullRefreshListViewFragment{
	private DbCoinHistoryProvider historyProvider;
	  private CoinHistoryAdapter adapter;
	  public CoinHistoryFragment(){
	    this.historyProvider=new DbCoinHistoryProvider();
	  }

	  @Override
	  protected PageDataProvider createDataProvider()
	  {
	    return this.historyProvider;
	  }

	  @Override
	  protected void initViews(ViewGroup container, Bundle savedInstanceState)
	  {
	    // super runs first so that listView exists before the adapter is attached to it.
	    super.initViews(container, savedInstanceState);
	    this.adapter = new CoinHistoryAdapter(getActivity(), this.historyProvider.getEntryList());
	    this.listView.setAdapter(this.adapter);
	  }

	  @Override
	  protected FragmentLoadMode getLoadMode()
	  {
	    return FragmentLoadMode.OnFragmentStart;
	  }

	  @Override
	  protected void setupDataView()
	  {
	    // Passing the provider's list again lets the adapter show entries added or replaced by the
	    // latest load.
	    this.adapter.setDataSource(this.historyProvider.getEntryList());
	  }
	}
}
