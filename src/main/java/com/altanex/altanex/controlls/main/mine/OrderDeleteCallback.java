/*
 * Tracks one order-deletion request for an order list fragment. onStart shows a loading dialog and
 * keeps it in a field. Success or failure hides it. Success then drops the order from the
 * fragment's provider list and redraws the list; failure shows the error message as a toast.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.MyOrderStatesActivity;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

/**
 * 删除订单的回调函数
 */
class OrderDeleteCallback extends SimpleResponseListener{
	final PayOrderModel order;
	final MyOrderStatesActivity.InnerTabBaseFragment fragment;
	private Dialog loadingDialog;

	OrderDeleteCallback(MyOrderStatesActivity.InnerTabBaseFragment fragment,PayOrderModel order){
		this.fragment=fragment;
		this.order=order;
	}

	@Override
	public void onStart(){
		loadingDialog=DialogFactory.createLoadingDialogWithOptions(fragment.getActivity()
				,"删除中,请稍候..."
				,false,false);
	}

	@Override
	public void onFailure(String errorMessage,JSONObject errorContent,FailureType failureType){
		this.hideLoadingDialog();
		ToastUtil.showToast(errorMessage);
	}

	@Override
	public void onSuccess(JSONObject response){
		this.hideLoadingDialog();
		// List.remove(Object) removes the first matching entry and does nothing if the order is no
		// longer there; setupDataView then redraws from the shortened list.
		fragment.orderProvider.getEntryList().remove(order);
		fragment.setupDataView();
	}

	// 隐藏loading.
	private void hideLoadingDialog(){
		// The dialog is dismissed only while the fragment is alive. Clearing the field turns a
		// second call into a no-op; if the fragment is gone, the field keeps the dialog.
		if(fragment.isFragmentAlive() && loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
}
