/*
 * Holds one search hit as plain strings: name, shop, merchant, price, picture link and target
 * link.
 */
package com.altanex.altanex.models.search;

import com.altanex.altanex.models.PullRefreshDataModel;

public class SearchResultModel extends PullRefreshDataModel {
    public String name;
    public String shop;
    public String merchant;
    public String price;
    public String picUrl;
    public String url;
}
