/*
 * List adapter that shows each NewsModel in a NewsActiveCell, creating a cell only when the list
 * has none to recycle.
 */
package com.altanex.altanex.controlls.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.tabwine.NewsModel;
import com.altanex.altanex.view.paimai.NewsActiveCell;

import java.util.List;

class NewsListAdapter extends BaseModelAdapter<NewsModel> {
    public NewsListAdapter(Context context, List<NewsModel> entryList) {
        super(context, entryList);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new NewsActiveCell(this.mContext);
        }
        ((NewsActiveCell) convertView).bindDataToCell(this.mEntryList.get(position));
        return convertView;
    }
}
