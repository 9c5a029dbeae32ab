/*
 * Carries one payment row's time, channel, pay and price text, plus a coin count that starts at
 * zero.
 */
package com.altanex.altanex.models.pay;

import com.altanex.altanex.models.PullRefreshDataModel;

/**
 * 粉币支付 model
 *
 */
public class PaymentCoinModel extends PullRefreshDataModel {
	public String time;
	public String channel;
	public String pay;
	public String price;
	public int coin=0;
}
