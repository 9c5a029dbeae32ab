package com.altanex.altanex.controlls.pay;

import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.DbCoinHistoryProvider;

public class DBCoinPayHistoryActivity$CoinHistoryFragment extends PullRefreshListViewFragment{
	private DbCoinHistoryProvider historyProvider;
	  private CoinHistoryAdapter adapter;
	  public DBCoinPayHistoryActivity$CoinHistoryFragment(){
	    this.historyProvider=new DbCoinHistoryProvider();
	  }

	  @Override
	  protected PageDataProvider getDataProvider()
	  {
	    return this.historyProvider;
	  }

	  @Override
	  protected void initViews(ViewGroup container, Bundle savedInstanceState)
	  {
	    // super.initViews must run first so that listView exists before the adapter is set.
	    super.initViews(container, savedInstanceState);
	    // The adapter starts on the provider's list, and setupDataView hands it the list again
	    // after each load.
	    this.adapter = new CoinHistoryAdapter(getActivity(), this.historyProvider.getEntryList());
	    this.listView.setAdapter(this.adapter);
	  }

	  @Override
	  protected FragmentLoadMode getLoadMode()
	  {
	    // Data loads when the fragment starts, not when the user pulls.
	    return FragmentLoadMode.OnFragmentStart;
	  }

	  @Override
	  protected void setupDataView()
	  {
	    this.adapter.setDataSource(this.historyProvider.getEntryList());
	  }
	}
