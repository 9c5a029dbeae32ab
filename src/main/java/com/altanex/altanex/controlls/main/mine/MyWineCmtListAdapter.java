/*
 * Turns Pai9WineModel entries into MyWineCmtCell rows, reusing a recycled cell when one is handed
 * back and binding it to the model at that position.
 */
package com.altanex.altanex.controlls.main.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.RecordHistoryAdapter;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.homepage.MyWineCmtCell;

import java.util.ArrayList;

class MyWineCmtListAdapter extends RecordHistoryAdapter {

  public MyWineCmtListAdapter(Context context, ArrayList<Pai9WineModel> entryList) {
    super(context, entryList);
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    // convertView is final here, so the reused or new cell is kept in a local variable instead of
    // reassigning the parameter.
    MyWineCmtCell cell = convertView == null ? new MyWineCmtCell(mContext)
        : (MyWineCmtCell) convertView;
    cell.bindDataToCell(mEntryList.get(position));
    return cell;
  }

}
