/*
 * Adapter for the year choices in the compare window. Each row is the inflated year cell, used
 * directly as a TextView and set to the string at its position; convertView is reused when
 * present.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseEmptyAdapter;

import java.util.List;

class WineYearAdapter extends BaseEmptyAdapter<String> {

    public WineYearAdapter(Context context, List<String> entryList) {
        super(context, entryList);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_winedetail_compress_window_yearcell, parent,
                    false);
        }
        // Works only while the year cell layout's root is a TextView.
        TextView textView = (TextView) view;
        textView.setText(getItem(position));
        return view;
    }
}
