/*
 * Demo screen for PinnedSectionListView, filled with the shared country rows. Three checkboxes
 * toggle fast scrolling, the pinned header shadow, and two extra headers plus a footer. Item taps
 * and long presses use the toasts from DemoViewHeadersFragment. Fast scroll toggles, and checking
 * the header box, install a new PinnedSectionAdapter over freshly built rows.
 */
package com.altanex.altanex.controlls.common.demos;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;

public class PinnedSectionListViewHeadersFragment extends DemoViewHeadersFragment {
    private PinnedSectionListView listView;
    private CheckBox fastScrollCheckBox;
    private CheckBox shadowCheckBox;
    private CheckBox headerFooterCheckBox;
    private TextView header1;
    private TextView header2;
    private TextView footer;

    @Override
    protected void initViews(ViewGroup layoutPane, Bundle savedInstanceState) {
        fastScrollCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_fastscroll);
        shadowCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_showshandow);
        headerFooterCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_showheaderfooter);

        fastScrollCheckBox.setOnCheckedChangeListener(this);
        shadowCheckBox.setOnCheckedChangeListener(this);
        headerFooterCheckBox.setOnCheckedChangeListener(this);
        listView = (PinnedSectionListView) rootView.findViewById(R.id.pinnedlistview);
        listView.setSelector(ResourceUtil.getDrawable(R.drawable.transparent_background));

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // This second setSelector call, with a colour resource id, is the one that stays in
        // effect.
        listView.setSelector(R.color.transparent);
        // A transparent cache hint and divider keep the rows free of the default scroll tint and
        // separator lines.
        listView.setCacheColorHint(ResourceUtil.getColor(R.color.transparent));
        listView.setDivider(ResourceUtil.getDrawable(R.drawable.transparent_background));

        // Rows are built anew for each adapter and are not kept on the fragment.
        listView.setAdapter(new PinnedSectionAdapter(getActivity(), createDemoItems()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_fragment_pinnedsection;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == fastScrollCheckBox) {
            if (isChecked) {
                listView.setFastScrollEnabled(true);
                // setFastScrollAlwaysVisible exists only from API level 11. Older devices just get
                // the enable flag.
                if (Build.VERSION.SDK_INT >= 11) {
                    listView.setFastScrollAlwaysVisible(true);
                }
                // The adapter is replaced in both branches with freshly built rows. Setting an
                // adapter returns the list to its top.
                listView.setAdapter(new PinnedSectionAdapter(getActivity(), createDemoItems()));
            } else {
                listView.setFastScrollEnabled(false);
                if (Build.VERSION.SDK_INT >= 11) {
                    listView.setFastScrollAlwaysVisible(false);
                }
                listView.setAdapter(new PinnedSectionAdapter(getActivity(), createDemoItems()));
            }
        } else if (buttonView == shadowCheckBox) {
            // Only the shadow under the pinned header changes; the adapter stays.
            listView.setShadowVisible(isChecked);
        } else if (buttonView == headerFooterCheckBox) {
            if (isChecked) {
                // Older platform versions only accept header views before an adapter is set. So
                // the adapter is detached, the views are added, and then a new adapter is
                // attached.
                listView.setAdapter(null);

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflating with the list as parent and attachToRoot false gives the view the
                // list's layout params without adding it to the list directly.
                header1 = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, listView, false);
                header1.setText("First header");
                listView.addHeaderView(header1);

                header2 = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, listView, false);
                header2.setText("Second header");
                listView.addHeaderView(header2);

                footer = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, listView, false);
                footer.setText("Single footer");
                listView.addFooterView(footer);

                // Unchecking removes the headers and footer again.
                listView.setAdapter(new PinnedSectionAdapter(getActivity(), createDemoItems()));
            } else {
                // Removal uses the instances stored in the fields when the box was checked. The
                // adapter itself is left in place.
                listView.removeHeaderView(header1);
                listView.removeHeaderView(header2);
                listView.removeFooterView(footer);
            }
        }
    }
}
