/*
 * Handles the home page's more menu: cancelling or choosing any entry dismisses the popup, and
 * only the entry at position 0 reports the page owner as a user.
 */
package com.altanex.altanex.controlls.homepage;

import android.widget.PopupWindow;

import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.view.MenuListView;

class ReportMenuCallback implements MenuListView.MenuViewClickCallback {
   final HomePageActivity.HomePageTabFragment fragment;
   final PopupWindow window;

   ReportMenuCallback(HomePageActivity.HomePageTabFragment tabFragment, PopupWindow menupopupWindow) {
      this.fragment = tabFragment;
      this.window = menupopupWindow;
   }

   @Override
   public void onCancel() {
      this.window.dismiss();
   }

   @Override
   public void onItemClick(int position) {
      this.window.dismiss();
      // Any other position, such as the second entry, only closes the menu.
      if(position == 0) {
         HomePageActivity activity = (HomePageActivity)this.fragment.getActivity();
         // reported user key is "<userType>_<userId>"
         ReportHelper.report(activity.userType + "_" + activity.userId, ReportType.ReportUser);
      }

   }
}
