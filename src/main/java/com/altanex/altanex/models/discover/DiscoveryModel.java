package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.PullRefreshDataModel;

import java.util.ArrayList;

/**
 * Project : altanex.
 * Description : 发现页banner数据模型
 */
public class DiscoveryModel extends PullRefreshDataModel {

    /**
     * Declares its own serialization id instead of inheriting the base one.
     */
    private static final long serialVersionUID = -874711891334689946L;

    /**
     * 样式
     */
    public String style = DiscoveryModel$ModelStyle.Banner.getStyle();

    public String url;

    /**
     * 行分割线
     */
    public String color;

    /**
     * 类型
     */
    public String favType;

    public String header;

    public String more;

    /**
     * Starts empty, not null, so an absent item list can be iterated safely.
     */
    public ArrayList<DiscoveryModel$DiscoveryItem> items = new ArrayList<DiscoveryModel$DiscoveryItem>();
}
