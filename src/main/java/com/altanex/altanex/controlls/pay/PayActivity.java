/*
 * Base for payment screens. The activity sets the title "订单详情", asks the subclass for its
 * PayBaseFragment, hosts it, and forwards every activity result to it. The fragment reads the
 * order id from the intent and loads data when it starts. It refreshes when a coupon broadcast
 * arrives. startPay posts the pay request, except for bank payment without the UnionPay package.
 * onActivityResult turns the payment result into a success callback, a toast, a plugin install
 * prompt or showPayError. Subclasses supply the error display and the success handling.
 */
package com.altanex.altanex.controlls.pay;

import android.content.Intent;

import com.altanex.altanex.controlls.JPushActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.AppInstallUtil;
import com.altanex.altanex.util.FileUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.pay.PayBankView;
import java.io.File;
import org.json.JSONObject;

/**
 * 支付的Activity
 */
public abstract class PayActivity extends JPushActivity{
	private PayActivity.PayBaseFragment payFragment;
	
	@Override
	protected void initViews(){
		super.initViews();
		this.setActionBarTitle("订单详情");
		payFragment=createPayFragment();
		this.setContentFragment(payFragment);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// The payment result reaches the activity, so it is passed on to the hosted fragment,
		// which interprets it.
		payFragment.onActivityResult(requestCode,resultCode,data);
		
	}

	/**
	 * 子类创建支付的Fragment
	 */
	protected abstract PayActivity.PayBaseFragment createPayFragment();

public static abstract class PayBaseFragment extends PageDataFragment{
  protected String orderId;
  protected String orderNum;
  protected View.OnClickListener clickListener2=new GoodsTagClickListener(this);

  /**
   * Both actions are registered in getActions, but only the coupon action triggers a reload here.
   */
  protected void handleBroadcast(Context context, Intent intent){
    String action = intent.getAction();
    if (action.equals("action.yohui.ticket"))
      refreshData();
  }

  @Override
  protected void handleIntent(Intent intent){
    super.handleIntent(intent);
    this.orderId= intent.getStringExtra("pay.order.id");
  }

  // 银联支付需先确认控件已安装，否则引导安装
  protected void startPay(ApiAction httpRequestAPI, PayBankView.PayOptionEnum payOption, JSONObject param){
    LogUtil.info("startPayParam httpRequestAPI=" + httpRequestAPI + ",param=" + param.toString());
    // The request is posted for every option except Bank; Bank is posted only when the UnionPay
    // package is installed, and otherwise the user is prompted to install it.
    if ((payOption != PayBankView.PayOptionEnum.Bank) || (AppInstallUtil.isInstalled("com.unionpay.uppay")))
    {
      JsonRequest.post(httpRequestAPI, param, new StartPayCallback(this));
      return;
    }
    handleMissingUnionPay();
  }

  protected abstract void showPayError(String errorMessage);

  @Override
  public BroadcastReceiver createReceiver(){
    return new PayStateReceiver(this);
  }

  @Override
  public String[] getActions(){
    return new String[] { "action.yohui.ticket", "action.address.update" };
  }

  @Override
  protected FragmentLoadMode getLoadMode(){
    return FragmentLoadMode.OnFragmentStart;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data){
    LogUtil.info("onActivityResult requestCode=" + requestCode);
    // Only results for the Ping++ payment request with resultCode -1 (Activity.RESULT_OK) and
    // non-null extras are handled; all others are ignored silently.
    if ((requestCode==com.pingplusplus.android.Pingpp.REQUEST_CODE_PAYMENT) && (resultCode == -1) && (data != null) && (data.getExtras() != null))
    {
      String result = data.getExtras().getString("pay_result");
      String errorMsg = data.getExtras().getString("error_msg");
      String extraMsg = data.getExtras().getString("extra_msg");
      LogUtil.info("onActivityResult result=" + result + ",errorMsg=" + errorMsg + ",extraMsg=" + extraMsg);
      if ("success".equals(result))
      {
        ToastUtil.showToast("付款成功");
        onPaySuccess();
        return;
      }
      if ("cancel".equals(result))
      {
        ToastUtil.showToast("取消支付，请重新付款!");
        return;
      }
      // A missing WeChat app and a missing UnionPay plugin are recognized by error_msg and get
      // their own handling instead of the generic error.
      if ("wx_app_not_installed".equals(errorMsg))
      {
        ToastUtil.showToast("您还没有安装微信，安装微信后即可使用!");
        return;
      }
      if ("unionpay_plugin_not_found".equals(errorMsg))
      {
        handleMissingUnionPay();
        return;
      }
      // Any other result goes to the subclass as "errorMsg:extraMsg"; a missing value appears as
      // "null" in that text.
      showPayError(errorMsg + ":" + extraMsg);
    }
  }

  protected abstract void onPaySuccess();

  protected void handleMissingUnionPay(){
    ToastUtil.showToast("您还没有安装银联控件，请安装后重试！");
    // Installation starts only if the file at the plugin path exists and is non-empty; otherwise
    // the user sees only the toast.
    FileUtil.installPlugin();
    File pluginFile = new File(FileUtil.getPluginApkPath());
    if ((pluginFile.exists()) && (pluginFile.length() > 0))
      AppInstallUtil.installApk(pluginFile);
  }
}
}
