/*
 * Handles the popup menu for one sai record. Any choice or cancel first closes the popup, and only
 * position 0 acts, asking the fragment to delete the record the menu was opened for.
 */
package com.altanex.altanex.controlls.main.discover;

import android.widget.PopupWindow;

import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.MenuListView;

/**
 * 赛酒记录菜单的点击回调
 */
class SaiRecordMenuListener implements MenuListView.MenuViewClickCallback {

    final SaiRecordActivity.SaiRecordListViewFragment fragment;

    final Pai9WineModel model;

    final PopupWindow window;

    SaiRecordMenuListener(SaiRecordActivity.SaiRecordListViewFragment saiRecordListViewFragment, PopupWindow popupWindow,
                          Pai9WineModel pai9WineModel) {
        fragment = saiRecordListViewFragment;
        window = popupWindow;
        model = pai9WineModel;
    }

    @Override
    public void onCancel() {
        window.dismiss();
    }

    @Override
    public void onItemClick(int position) {
        window.dismiss();
        // Other positions only close the menu; a new menu entry needs its own case here matching
        // its index.
        switch (position) {
            case 0:
                //删除赛酒记录
                fragment.deleteRecord(model);
                break;
            default:
                break;
        }
    }
}
