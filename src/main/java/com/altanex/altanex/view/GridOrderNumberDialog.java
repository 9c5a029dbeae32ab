/*
 * Grid dialog listing PayOrderModel.ExpressInfoEntity entries by their exno text. Picking one
 * dismisses the dialog and hands the chosen entry object to the listener inherited from
 * GridDialog.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.pay.PayOrderModel;

import java.util.List;

public class GridOrderNumberDialog extends GridDialog {

    public GridOrderNumberDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses gridView, which GridDialog creates in onCreate, so the dialog must have been shown or
     * created before this call; each call installs a new adapter.
     */
    public void setDataSource(List<PayOrderModel.ExpressInfoEntity> dataSource) {
        GridAdapter adapter = new GridAdapter(getContext(), dataSource);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying; the listener receives the entry object the adapter
                // holds at the tapped position, not its index.
                dismiss();
                if (mOnGridArrayItemClickListener != null) {
                    mOnGridArrayItemClickListener.onItemClick(parent.getAdapter().getItem(position));
                }
            }
        });
    }

    static class GridAdapter extends BaseModelAdapter<PayOrderModel.ExpressInfoEntity> {

        public GridAdapter(Context mContext, List<PayOrderModel.ExpressInfoEntity> dataSource) {
            super(mContext, dataSource);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given and inflates the item layout only for new cells;
            // passing false lets the GridView attach the view itself.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_textview_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.dialog_item_textview);
            PayOrderModel.ExpressInfoEntity model = (PayOrderModel.ExpressInfoEntity) getItem(position);
            textView.setText(model.exno);
            return convertView;
        }
    }
}
