/*
 * Holds one coin record: a coin count that starts at zero, plus string fields for time, payee,
 * channel and price.
 */
package com.altanex.altanex.models.pay;

import com.altanex.altanex.models.PullRefreshDataModel;

public class DBCoinModel extends PullRefreshDataModel {
    public int coin = 0;
    /**
     * 金钱与粉币的转换时间
     */
    public String time;
    /**
     * 消费对象
     */
    public String pay;
    public String channel;
    /**
     * 粉币变化的价格
     */
    public String price;


}
