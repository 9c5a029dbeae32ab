/*
 * Static helpers that build the app's dialogs with the shared dialog theme. The loading, input and
 * grid dialogs are configured and shown before being returned. The upgrade dialog is returned
 * unshown and is displayed through UpgradeDialog.showUpgrade. For the grid dialogs, the data
 * source is set only after show().
 */
package com.altanex.altanex.dialog;

import android.content.Context;

import com.altanex.altanex.R;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.view.EditInputDialog;
import com.altanex.altanex.view.GridDuobaoNumberDialog;
import com.altanex.altanex.view.GridOrderNumberDialog;
import com.altanex.altanex.view.LoadingDialog;

import java.util.List;

/**
 * 几种简单Dialog封装，派生自{@link android.app.Dialog}
 * <p>
 * 创建Dialog示例：
 * 
 * <pre>
 * createEditInputDialog(this, title, inputIntegr);
 * </pre>
 * 
 */
public class DialogFactory {

	public static UpgradeDialog createUpgradeDialog(Context context) {
		return new UpgradeDialog(context);
	}

	public static LoadingDialog createLoadingDialog(Context context, String msg) {
		// Defaults: the back key cancels the dialog, but a touch outside it does not.
		return createLoadingDialogWithOptions(context, msg, true, false);
	}

	public static LoadingDialog createLoadingDialogWithOptions(
			Context context, String msg, boolean Cancelable,
			boolean CanceledOnTouchOutside) {
		LoadingDialog dialog = new LoadingDialog(context,
				R.style.Style_Dialog_Theme);
		dialog.setLoadingMessage(msg);
		dialog.setCancelable(Cancelable);
		dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
		// Shown here, so callers get a visible dialog and only need to dismiss it.
		dialog.show();
		return dialog;
	}

	/**
	 * 创建标题输入Dialog
	 * 
	 * @param context
	 * @return
	 */
	public static EditInputDialog createEditInputDialog(Context context,
			String title, boolean inputIntegr) {
		EditInputDialog dialog = new EditInputDialog(context,
				R.style.Style_Dialog_Theme);
		dialog.setTitle(title);
		dialog.setInputIntegr(inputIntegr);
		dialog.show();
		return dialog;
	}

	/**
	 * 创建选择物流方式Dialog
	 * 
	 * @param context
	 * @param datasource
	 * @return
	 */
	public static GridOrderNumberDialog createOrderNumberDialog(
			Context context, List<PayOrderModel.ExpressInfoEntity> datasource) {
		GridOrderNumberDialog dialog = new GridOrderNumberDialog(context,
				R.style.Style_Dialog_Theme);
		dialog.setCustomTitle("物流编号");
		dialog.show();
		// Set after show(), by which point Dialog.onCreate has run for the first time.
		dialog.setDataSource(datasource);
		return dialog;
	}

	/**
	 * 创建选择夺宝号码Dialog
	 * 
	 * @param context
	 * @param datasource
	 * @return
	 */
	public static GridDuobaoNumberDialog createDuobaoNumberDialog(
			Context context, List<Integer> datasource) {
		GridDuobaoNumberDialog dialog = new GridDuobaoNumberDialog(context,
				R.style.Style_Dialog_Theme);
		dialog.setCustomTitle("夺酒号");
		dialog.show();
		// Same order as the order-number dialog: title, show, then the list of numbers.
		dialog.setDataSource(datasource);
		return dialog;
	}

}
