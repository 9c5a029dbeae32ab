/*
 * Holds one delivery address for pull-refresh lists: province, city and county ids, receiver name
 * and phone, and detail text. isShowOption is a UI-only flag that starts false.
 */
package com.altanex.altanex.models.common;

import com.altanex.altanex.models.PullRefreshDataModel;

public class AddressModel extends PullRefreshDataModel
{
    /*收货地址ID*/
    public String id;
    /*省id*/
    public String addr_p;
    /*市id*/
    public String addr_c;
    /*县id*/
    public String addr_d;
    /*标志*/
    public String flag;
    /*收货人*/
    public String name;
    /*手机*/
    public String mp;
    /*详细地址*/
    public String address;

    /*界面相关属性*/
    public boolean isShowOption = false;
}
