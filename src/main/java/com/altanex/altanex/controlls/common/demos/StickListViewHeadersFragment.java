/*
 * Demo screen for StickyListHeadersListView, showing the shared country rows under sticky section
 * headers. One checkbox toggles fast scrolling, and every toggle installs a new
 * StickyHeaderAdapter over freshly built rows. Item clicks and long presses are overridden with
 * empty handlers, so the base class toasts never appear here, even though the list registers this
 * fragment for both.
 */
package com.altanex.altanex.controlls.common.demos;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StickListViewHeadersFragment extends DemoViewHeadersFragment {
    /**
     * Declared protected, so subclasses and classes in this package can use the list.
     */
    protected StickyListHeadersListView listView;
    private CheckBox fastScrollCheckBox;

    @Override
    protected void initViews(ViewGroup layoutPane, Bundle savedInstanceState) {
        //checkbox
        fastScrollCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_fastscroll);
        fastScrollCheckBox.setOnCheckedChangeListener(this);
        //stick list view
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.pulltorefresh_stick_listview);
        listView.setSelector(ResourceUtil.getDrawable(R.drawable.transparent_background));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Add an adapter to the list
        listView.setAdapter(new StickyHeaderAdapter(getActivity(), createDemoItems()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_fragment_sticklistviewheader;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == fastScrollCheckBox) {
            if (isChecked) {
                listView.setFastScrollEnabled(true);
                // Always-visible fast scroll is only set from API 11. Below that, only the enable
                // flag changes, and either way a new adapter with newly built rows is installed.
                if (Build.VERSION.SDK_INT >= 11) {
                    listView.setFastScrollAlwaysVisible(true);
                }
                listView.setAdapter(new StickyHeaderAdapter(getActivity(), createDemoItems()));
            } else {
                listView.setFastScrollEnabled(false);
                if (Build.VERSION.SDK_INT >= 11) {
                    listView.setFastScrollAlwaysVisible(false);
                }
                listView.setAdapter(new StickyHeaderAdapter(getActivity(), createDemoItems()));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
