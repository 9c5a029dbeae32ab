/*
 * One purchase offer for a wine: product name, price, shop, link, volume and seller, all as
 * strings with no defaults.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.PullRefreshDataModel;

public class WineBuyModel extends PullRefreshDataModel{
    public String name;//商品名称
    public String price;//价格
    public String shop;//商城
    public String url;//商品链接
    public String volume;//支数
    public String seller;//卖家
    
}
