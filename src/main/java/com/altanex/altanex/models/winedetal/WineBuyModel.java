/*
 * Holds one purchase offer for a wine: shop, price, volume, seller, link and name, all as strings.
 */
package com.altanex.altanex.models.winedetal;

import com.altanex.altanex.models.PullRefreshDataModel;

/**
 * 购买网址的model
 */
public class WineBuyModel extends PullRefreshDataModel {
    public String shop;
    public String price;
    public String volume;
    public String seller;
    public String url;
    public String name;
}
