/*
 * Bridges the address wheel picker to the payment address form. On a choice it stores province,
 * city and district on the fragment, closes the popup and shows the three parts joined. On cancel
 * it only closes the popup; all state lives on the fragment.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.view.pay.PayAddressWheelView;

/**
 * 地址选择回调
 */
class AddressChoiceListener implements PayAddressWheelView.ChoiceCallbackListener {

    final PayAddressEditActivity.PayAddressFragment fragment;

    AddressChoiceListener(PayAddressEditActivity.PayAddressFragment payAddressFragment) {
        fragment = payAddressFragment;
    }

    /**
     * @see com.altanex.altanex.view.ChoiceAddressView.ChoiceCallbackListener#onCancel()
     */
    @Override
    public void onCancel() {
        fragment.choiceAddressWindow.dismiss();
    }

    /**
     * @see com.altanex.altanex.view.ChoiceAddressView.ChoiceCallbackListener#onSelected(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void onSelected(String province, String city, String district) {
        fragment.province = province;
        fragment.city = city;
        fragment.district = district;

        fragment.choiceAddressWindow.dismiss();
        // The label joins the parts with commas, so "A", "B", "C" shows as "A,B,C". The separate
        // fields keep the parts apart for later use.
        fragment.addressText.setText(province + "," + city + "," + district);
    }
}
