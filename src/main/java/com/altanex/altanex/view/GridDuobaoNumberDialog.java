/*
 * A grid dialog listing integers, each drawn as text in a reused item view. Picking one closes the
 * dialog and passes the chosen Integer to the inherited grid click listener.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.altanex.altanex.R;

import java.util.List;

/**
 * 夺酒号列表的弹出框
 */
public class GridDuobaoNumberDialog extends GridDialog {

    public GridDuobaoNumberDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 需在show之后调用，此时gridView已创建
     */
    public void setDataSource(List<Integer> dataSource) {
        // Each call installs a new adapter, so calling it again swaps in the whole new list.
        gridView.setAdapter(new ArrayAdapter<Integer>(getContext(), R.layout.view_dialog_textview_item, dataSource) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused; a new one is inflated only when none is given.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_textview_item, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.dialog_item_textview);
                textView.setText(String.valueOf(getItem(position)));
                return convertView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                dismiss();
                if (mOnGridArrayItemClickListener != null) {
                    mOnGridArrayItemClickListener.onItemClick(parent.getAdapter().getItem(position));
                }
            }
        });
    }
}
