/*
 * Turns Pai9WineModel entries into RecordCell rows, reusing a recycled cell when one is given and
 * binding the model at that position.
 */
package com.altanex.altanex.controlls.main.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.RecordHistoryAdapter;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.homepage.RecordCell;

import java.util.ArrayList;

class RecordHistoryCellAdapter extends RecordHistoryAdapter {

  public RecordHistoryCellAdapter(Context context, ArrayList<Pai9WineModel> entryList) {
    super(context, entryList);
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    RecordCell cell = convertView == null ? new RecordCell(mContext) : (RecordCell) convertView;
    cell.bindDataToCell(mEntryList.get(position));
    // Called after bindDataToCell, so its effect is applied last and is not overwritten by the
    // bind.
    cell.clearRatingSart();
    return cell;
  }

}
