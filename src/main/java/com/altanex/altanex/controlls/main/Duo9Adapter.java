/*
 * A list adapter that builds DuoBaoCell rows and keeps a map from item id to the cell currently
 * showing it. The countdown manager calls back through Duo9TimerListener, which uses that map to
 * update only the visible cells. Items in the WaitKaiJiang state are registered with the shared
 * countdown.
 */
package com.altanex.altanex.controlls.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.manager.BacktimeManager;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.view.discover.DuoBaoCell;

import java.util.HashMap;
import java.util.List;

class Duo9Adapter extends BaseModelAdapter<Duo9Model> {
    // Cells by item id, so countdown callbacks can update them
    HashMap<String, DuoBaoCell> cells;
    final WineTabFragment.WineTabDuo9Fragment fragment;

    public Duo9Adapter(WineTabFragment.WineTabDuo9Fragment wineTabDuo9Fragment, Context context, List<Duo9Model> entryList) {
        super(context, entryList);
        this.cells = new HashMap<>();
        this.fragment = wineTabDuo9Fragment;
        // The singleton countdown manager is given a listener tied to this adapter's cell map and
        // fragment.
        BacktimeManager.getInstance().setListener(new Duo9TimerListener(this, wineTabDuo9Fragment));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Duo9Model duoModel = getItem(position);
        if (convertView == null) {
            convertView = new DuoBaoCell(this.mContext);
        }
        // The numeric id is turned into a string so it matches the key given to
        // BacktimeManager.track.
        String unicodeID = "" + duoModel.id;
        // A recycled view may still be mapped under its previous item. For example, a cell that
        // showed id 7 and is reused for id 12 has its 7 entry removed here, so ticks for 7 no
        // longer redraw it.
        this.cells.values().remove(convertView);
        this.cells.put(unicodeID, (DuoBaoCell) convertView);
        // Only items waiting for the draw get a countdown. Their remaining time is derived from
        // the server time and the draw time of the model.
        if (Duo9Model.DuobaoState.valueOf(duoModel.rate) == Duo9Model.DuobaoState.WaitKaiJiang) {
            BacktimeManager.getInstance().track(unicodeID, Long.valueOf(TimeUtil.getRemainingMillis(duoModel.server_time, duoModel.draw_time)));
        }
        ((DuoBaoCell) convertView).bindDataToCell(getItem(position));
        return convertView;
    }

    public void setDataSource(List<Duo9Model> entryList) {
        // All tracked countdowns are dropped before the new list is set, so ids from the old list
        // stop ticking.
        BacktimeManager.getInstance().clearAll();
        super.setDataSource(entryList);
    }
}
