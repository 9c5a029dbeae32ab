package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

/**
 * Description : 发现页类别详情
 */
public class SangouWineModel$BannerEntity extends BaseDataModel {

    /**
     * 样式
     */
    public String style;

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
     * Same layout as DiscoveryModel, but style has no default and may be null.
     */
    public ArrayList<SangouWineModel$BannerEntity$ItemsEntity> items = new ArrayList<SangouWineModel$BannerEntity$ItemsEntity>();
}
