/*
 * Shows the question list for the home screen's ask tab. Questions come from a
 * QuestionListProvider and are loaded when the tab becomes visible. The list reloads through a
 * refresh broadcast and a scroll listener. setupDataView pushes the loaded questions into the
 * adapter and, the first time, pins a floating ask button to the content view.
 */
package com.altanex.altanex.controlls.main.hometab;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.main.HomeTabFragment;
import com.altanex.altanex.models.discover.QuestionModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.QuestionListProvider;

public class AskTabFragment extends PullRefreshListViewFragment {
    /**
     * The one provider is shared by createDataProvider, the adapter's first list and
     * setupDataView.
     */
    private QuestionListProvider questionProvider = new QuestionListProvider();
    private QuestionListAdapter adapter;
    ImageButton floatingButton;

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The adapter starts over whatever entries the provider holds at this point; setupDataView
        // passes in the loaded list later.
        adapter = new QuestionListAdapter(getActivity(), questionProvider.getEntryList());
        listView.setAdapter(adapter);
        pullListView.setOnScrollListener(new AskScrollListener(this));
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new AskRefreshReceiver(this);
    }

    @Override
    protected String[] getActions() {
        // The receiver from createReceiver is registered for this single action.
        return new String[]{"action.refresh.question.list"};
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected PageDataProvider createDataProvider() {
        return questionProvider;
    }

    //刷新页面
    @Override
    protected void setupDataView() {
        if (!questionProvider.getEntryList().isEmpty()) {
            adapter.setDataSource(questionProvider.getEntryList());
        } else {
            showNoDataView();
        }

        // The null check keeps repeated refreshes from adding a second floating button; the button
        // is added even when the list is empty.
        if (floatingButton == null) {
            floatingButton = new ImageButton(getActivity());
            floatingButton.setImageResource(R.drawable.xml_selector_imgbtn_ask);
            floatingButton.setOnClickListener(new AskButtonClickListener(this, getActivity()));
            HomeTabFragment.addFloatingButton(contentView, floatingButton);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is resolved through the list's adapter; unlike the feed tabs there is no
        // null check before the id is read.
        QuestionModel tmpEntry = (QuestionModel) parent.getAdapter().getItem(position);
        Bundle tmpBundle = BundleFactory.questionDetailBundle(tmpEntry.id);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_QuestionDetailActivity, tmpBundle);
    }
}
