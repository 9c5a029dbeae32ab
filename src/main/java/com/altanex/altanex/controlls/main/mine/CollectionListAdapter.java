/*
 * Supplies list rows for collection entries, reusing a CollectionCell when the list hands one back
 * and filling it from the entry at the requested position.
 */
package com.altanex.altanex.controlls.main.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.mine.CollectionModel;
import com.altanex.altanex.view.mine.CollectionCell;

import java.util.List;

class CollectionListAdapter extends BaseModelAdapter<CollectionModel> {

  public CollectionListAdapter(Context context, List<CollectionModel> entryList) {
    super(context, entryList);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // The recycled view is cast without a check, so this adapter's list must only ever pass back
    // views it created here.
    convertView =
        convertView == null ? (new CollectionCell(mContext)) : (CollectionCell) convertView;
    ((CollectionCell) convertView).bindDataToCell(mEntryList.get(position));
    return convertView;

  }

}
