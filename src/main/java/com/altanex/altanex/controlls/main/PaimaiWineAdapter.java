/*
 * An adapter that shows each entry of its list in a PaimaiCell. It creates a cell only when no
 * recycled view is given.
 */
package com.altanex.altanex.controlls.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.view.paimai.PaimaiCell;

import java.util.List;

class PaimaiWineAdapter extends BaseModelAdapter<PaimaiWineModel> {
    public PaimaiWineAdapter(Context context, List<PaimaiWineModel> entryList) {
        super(context, entryList);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is assumed to be a PaimaiCell, because this adapter is the only one
            // shown creating views for this list.
            convertView = new PaimaiCell(this.mContext);
        }
        ((PaimaiCell) convertView).bindDataToCell(this.mEntryList.get(position));
        return convertView;
    }
}
