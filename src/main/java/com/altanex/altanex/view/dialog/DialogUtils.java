package com.altanex.altanex.view.dialog;

import android.content.Context;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.GridDuobaoNumberDialog;
import com.altanex.altanex.view.GridOrderNumberDialog;
import com.altanex.altanex.models.pay.PaymentOrderModel;

import java.util.List;

/**
 * <br>
 * <b>类名</b></br>：DialogUtils<br>
 * <b>类描述</b></br>：在这里对所有的Dialog进行集中配置
 */
public class DialogUtils {
    /**
     * @Function: DialogUtils.java
     * @return: LoadingDialog
     * @Description: 显示Loading 对话框
     * @para: * @para context
     * @para loadingString 显示的字符串
     */
    public static LoadingDialog showLoadingDialog(Context context, String loadingString) {
        // By default the back key cancels the dialog, but touching outside does not.
        return showLoadingDialog(context, loadingString, true, false);
    }

    /**
     * @Function: DialogUtils.java
     * @return: LoadingDialog
     * @Description: 显示Loading 对话框
     * @para: * @para context
     * @para loadingString 显示的字符串
     * @para cancelable 返回键是否可以取消的，
     * @para canceledOnTouchOutside 触摸是否可以取消的。
     */
    public static LoadingDialog showLoadingDialog(Context context, String loadingString, boolean cancelable,
            boolean canceledOnTouchOutside) {
        // The message must be set before show, because the dialog reads it once when it is
        // created.
        LoadingDialog mDialog = new LoadingDialog(context, R.style.Style_Dialog_Theme);
        mDialog.setLoadingMessage(loadingString);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        return mDialog;
    }


    /**
     * @Function: DialogUtils.java
     * @return: LoadingDialog
     * @Description: 显示Loading 对话框
     * @para: * @para context
     * @para stringRes 显示的字符串资源
     */
    public static LoadingDialog showLoadingDialog(Context context, int stringRes) {
        return showLoadingDialog(context, ResourceUtil.getString(stringRes));

    }


    /**
     * 创建一个升级Apk的Dialog
     */
    public static UpgradeAPKDialog createUpgradeApkDialog(Context context) {
        // The dialog is returned unshown, so the caller shows it with its title, intro and button
        // style.
        UpgradeAPKDialog mDialog = new UpgradeAPKDialog(context);
        return mDialog;
    }

    /**
     * @Function: DialogUtils.java
     * @return: SelectAlertDialog
     * @Description: 显示警告框 对话框
     * @para: * @para context
     * @para message
     */
    public static SelectAlertDialog showSelectAlertDialog(Context context, String title, String message) {
        return showSelectAlertDialog(context, title, message, SelectAlertDialog.ActionButtonText.Default);
    }


    /**
     * @Function: DialogUtils.java
     * @return: SelectAlertDialog
     * @Description: 显示警告框 对话框
     * @para: * @para context
     * @para message
     */
    public static SelectAlertDialog showSelectAlertDialog(Context context, String title, String message,
            SelectAlertDialog.ActionButtonText actionButtonText) {
        SelectAlertDialog mDialog = new SelectAlertDialog(context);
        // Shows the dialog and fills in its text in one call, because the dialog's views exist
        // only after show.
        mDialog.show(title, message, actionButtonText);
        return mDialog;
    }


    /**
     * 弹出订单的物流号码
     */
    public static GridOrderNumberDialog showOrderNumbersDialog(Context context,
            List<PaymentOrderModel.ExpressInfoEntity> campaignCode) {
        GridOrderNumberDialog mDialog = new GridOrderNumberDialog(context, R.style.Style_Dialog_Theme);
        mDialog.setCustomTitle("物流编号");
        // show comes first so the dialog's onCreate has run before the data is handed over.
        mDialog.show();
        mDialog.setDataSource((List) campaignCode);
        return mDialog;
    }

    /**
     * 弹出夺酒号
     */
    public static GridDuobaoNumberDialog showDuobaoNumbersDialog(Context context, List<Integer> codes) {
        GridDuobaoNumberDialog mDialog = new GridDuobaoNumberDialog(context, R.style.Style_Dialog_Theme);
        mDialog.setCustomTitle("夺酒号");
        mDialog.show();
        mDialog.setDataSource(codes);


        return mDialog;
    }


    /***
     * 创建一个输入框的Dialog
     */
    public static EditInputDialog showInputDialog(Context context, String title, boolean isInteger) {
        // Title and numeric mode are stored here and then applied when show creates the views.
        EditInputDialog mDialog = new EditInputDialog(context, R.style.Style_Dialog_Theme);
        mDialog.setTitle(title);
        mDialog.setInputIntegr(isInteger);
        mDialog.show();
        return mDialog;
    }


}
