/*
 * Adapter that shows a list of year strings one per row, each row being the inflated layout's
 * TextView itself. setItems copies the given list, getItemId returns the position, and getView
 * reuses convertView by casting it to TextView.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altanex.altanex.R;

import java.util.ArrayList;

class WineFixYearAdapter extends BaseAdapter{

    private ArrayList<String> items;
    private Context context;

    public WineFixYearAdapter(final Context mainActivity, final ArrayList<String> arrayList) {
        this.context = mainActivity;
        this.setItems(arrayList);
    }

    /**
     * On null input, the list becomes empty with no change notification. Otherwise the strings are
     * copied, so later edits to the caller's list are not seen.
     */
    public void setItems(final ArrayList<String> item) {
        if (item == null) {
            this.items = new ArrayList<String>();
        }else{
            this.items = new ArrayList<String>(item);
            notifyDataSetChanged();
        }
        
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int id) {
        return id;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The cell layout's root must be a TextView, or this cast and the one after inflation
        // throw ClassCastException.
        TextView view = (TextView) convertView;
        if(view==null){
        	view = (TextView) LayoutInflater.from(context).inflate(R.layout.view_winedetail_wineinfo_fixyear_cell, null);
        }
        view.setText(items.get(position));
        return view;
    }

}
