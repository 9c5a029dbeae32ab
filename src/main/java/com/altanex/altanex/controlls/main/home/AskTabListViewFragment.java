/*
 * Shows the question list tab. A QuestionListNetworkProvider holds the loaded questions,
 * QuestionListAdapter renders them, and tapping a row opens that question's detail screen. The
 * overrides give the base PullRefreshListViewFragment its provider, its receiver for the
 * action.refresh.question.list broadcast and a load mode of OnFragmentVisible. setupDataView binds
 * data or shows the empty view, then attaches a floating add button the first time.
 * AskTabScrollListener hides that button while the list scrolls.
 */
package com.altanex.altanex.controlls.main.home;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.main.SquareTabFragment;
import com.altanex.altanex.models.discover.QuestionModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.QuestionListNetworkProvider;

public class AskTabListViewFragment extends PullRefreshListViewFragment {
    ImageButton addButton;
    private QuestionListAdapter adapter;
    /**
     * Created with the fragment. The same instance is returned to the base class and supplies the
     * entry list the adapter shows.
     */
    private QuestionListNetworkProvider provider = new QuestionListNetworkProvider();

    @Override
    protected PageDataProvider createDataProvider() {
        return getNetworkProvider();
    }

    @Override
    protected void initViews(ViewGroup viewGroup, Bundle bundle) {
        super.initViews(viewGroup, bundle);
        // The adapter starts on the provider's entry list; setupDataView hands it that list again
        // after loads.
        this.adapter = new QuestionListAdapter(getActivity(), this.provider.getEntryList());
        this.listView.setAdapter(this.adapter);
        // The scroll listener toggles addButton, which setupDataView creates.
        this.pullRefreshView.setOnScrollListener(new AskTabScrollListener(this));
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new QuestionRefreshReceiver(this);
    }

    @Override
    protected String[] getActions() {
        return new String[]{"action.refresh.question.list"};
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        // Loading waits until the tab becomes visible, unlike SaiYiSaiTabListViewFragment, which
        // loads at fragment start.
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected void setupDataView() {
        // An empty list shows the default empty view, but execution still goes on to add the
        // floating button below.
        if (!this.provider.getEntryList().isEmpty()) {
            this.adapter.setDataSource(this.provider.getEntryList());
        } else {
            showDefaultEmptyView();
        }
        // The null check creates the button and attaches it to rootView only on the first call, so
        // repeated calls do not stack extra buttons.
        if (this.addButton == null) {
            this.addButton = new ImageButton(getActivity());
            this.addButton.setImageResource(R.drawable.xml_selector_imgbtn_ask);
            this.addButton.setOnClickListener(new AskAddClickListener(this, getActivity()));
            SquareTabFragment.addFloatingButton(this.rootView, this.addButton);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is cast to QuestionModel, and only its id goes into the detail bundle.
        Bundle bundle = BundleFactory.questionDetailBundle(((QuestionModel) parent.getAdapter().getItem(position)).id);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_QuestionDetailActivity, bundle);
    }

    protected PageDataNetworkProvider getNetworkProvider() {
        return this.provider;
    }
}
