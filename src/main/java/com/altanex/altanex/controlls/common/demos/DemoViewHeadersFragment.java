/*
 * Shared base for the header list demos. It builds sectioned sample rows from the test_countries
 * string array and toasts the title of a tapped or long-pressed row. Subclasses supply the layout,
 * the views and the checkbox handler.
 */
package com.altanex.altanex.controlls.common.demos;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;

import java.util.ArrayList;

public abstract class DemoViewHeadersFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 生成测试数据
     */
    protected ArrayList<DemoListItem> createDemoItems() {

        ArrayList<DemoListItem> items = new ArrayList<DemoListItem>();
        int headerIndex = -1;
        String currentHeader = null;
        int position = 0;
        // Rows are grouped by first character in array order, so each letter forms a single
        // section only if the array is sorted. There is no separate header row: the first country
        // of each new letter becomes the Header. For example, Albania, Algeria, Belgium give
        // Header A (section 0, position 0), then Item A (0, 1), then Header B (1, 2).
        for (String country : ResourceUtil.getStringArray(R.array.test_countries)) {
            // An empty string in the array would throw here, because charAt(0) needs at least one
            // character.
            String firstLetter = String.valueOf(country.charAt(0));
            DemoListItem item;
            if (!firstLetter.equals(currentHeader)) {
                headerIndex++;
                currentHeader = firstLetter;
                item = new DemoListItem(ItemType.Header.value);
                item.sectionIndex = headerIndex;
            } else {
                item = new DemoListItem(ItemType.Item.value);
                item.sectionIndex = headerIndex;
            }
            item.title = country;
            item.section = firstLetter;
            item.position = position;
            items.add(item);
            position++;
        }

        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DemoListItem item = (DemoListItem) parent.getAdapter().getItem(position);
        if (item != null) {
            ToastUtil.show(item.title);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DemoListItem item = (DemoListItem) parent.getAdapter().getItem(position);
        if (item != null) {
            ToastUtil.show(item.title);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
