/*
 * Demo screen for StickyGridHeadersGridView. Rows are built once in onCreate and kept in items,
 * which both the first adapter and the click handler use. Toggling the single checkbox switches
 * fast scrolling and installs a new StickyGridAdapter over freshly built rows. Long presses are
 * not registered on this grid.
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
import com.altanex.altanex.util.ToastUtil;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;

public class StickyGridViewHeadersFragment extends DemoViewHeadersFragment {

    private StickyGridHeadersGridView gridView;
    private CheckBox fastScrollCheckBox;
    /**
     * Filled in onCreate, which the fragment lifecycle runs before the view is created, so
     * initViews hands the adapter a filled list.
     */
    private ArrayList<DemoListItem> items;

    @Override
    protected void initViews(ViewGroup layoutPane, Bundle savedInstanceState) {
        fastScrollCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_fastscroll);
        fastScrollCheckBox.setOnCheckedChangeListener(this);
        gridView = (StickyGridHeadersGridView) rootView.findViewById(R.id.pulltorefresh_grid_listview);
        gridView.setSelector(R.drawable.transparent_background);
        gridView.setAdapter(new StickyGridAdapter(this, getActivity(), items));
        //事件
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_fragment_stickgridviewheader;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button is not checked here, because only one checkbox registers this listener.
        if (isChecked) {
            gridView.setFastScrollEnabled(true);
            if (Build.VERSION.SDK_INT >= 11) {
                gridView.setFastScrollAlwaysVisible(true);
            }
            // Later adapters get new row lists instead of items. Since those rows are built the
            // same way, their order still matches items for onItemClick.
            gridView.setAdapter(new StickyGridAdapter(this, getActivity(), createDemoItems()));
        } else {
            gridView.setFastScrollEnabled(false);
            if (Build.VERSION.SDK_INT >= 11) {
                gridView.setFastScrollAlwaysVisible(false);
            }
            gridView.setAdapter(new StickyGridAdapter(this, getActivity(), createDemoItems()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = createDemoItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up in items by position instead of through the adapter.
        DemoListItem listItem = items.get(position);
        ToastUtil.show(listItem.title);
    }
}
