/*
 * Adapter for failed-record rows. It hands every cell the same click callback before binding its
 * model, so the speed-up and edit buttons in each row report to one handler.
 */
package com.altanex.altanex.controlls.main.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.mine.RecordFailModel;
import com.altanex.altanex.view.mine.RecordFailCell;
import com.altanex.altanex.view.mine.RecordFailCell.CellClickCallBack;

import java.util.List;

class RecordFailListAdapter extends BaseModelAdapter<RecordFailModel> {
  /**
   * Stays null until setCellClickCallBack is called, and any cell bound before then receives null.
   */
  private CellClickCallBack cellClickCallBack;

  public RecordFailListAdapter(Context context, List<RecordFailModel> entryList) {
    super(context, entryList);
  }

  public void setCellClickCallBack(CellClickCallBack cellClickCallBack) {
    this.cellClickCallBack = cellClickCallBack;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // The callback is set on every bind, not only on creation, so recycled cells also pick up a
    // callback that was changed after they were built.
    convertView =
        convertView == null ? (new RecordFailCell(mContext)) : (RecordFailCell) convertView;
    ((RecordFailCell) convertView).setCellClickCallBack(cellClickCallBack);
    ((RecordFailCell) convertView).bindDataToCell(mEntryList.get(position));
    return convertView;

  }

}
