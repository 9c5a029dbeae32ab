/*
 * Activity detail tree: notice and message text, an activity state, a banner section of image
 * items, and tags that each hold a list of goods. Each GoodsEntity carries prices, stock, ads,
 * intro and picture lists, and a JSON_TYPE string that GoodType.valueOfType turns into auction,
 * special sale, draw or unknown. The PicsEntry type here also holds the pictures of Duo9Model and
 * TeMaiDetailModel.
 */
package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.List;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.paimai.PaimaiWineModel;

/**
 * Description : 三狗活动详情
 */
public class SangouWineModel extends BaseDataModel {

    /**
     * 说明
     */
    public String notice;

    /**
     * 红包
     */
    public String msg;
    /**
     * 介绍浏览图片
     */
    public SangouWineModel.BannerEntity banner;
    /**
     * Starts empty; banner above is left null until assigned.
     */
    public List<SangouWineModel.TagsEntity> tags = new ArrayList<>();

    /**
     * 活动状态
     */
    public int state;

/**
 * Description : 发现页类别详情
 */
public static class BannerEntity extends BaseDataModel {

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

    public ArrayList<SangouWineModel.BannerEntity.ItemsEntity> items = new ArrayList<SangouWineModel.BannerEntity.ItemsEntity>();

/**
 * Description : banner条目
 */
public static class ItemsEntity extends ImageSliderModel {

    /**
     * 根据这个字段来判断跳转页面
     */
    public String type;

    /**
     * 转向的连接地址
     */
    public String url;

    public String favType;
}
}

/**
 * description ：标签实体模型
 */
public static class TagsEntity extends BaseDataModel {

    public int id;

    public String tag;

    public String pic;

    /**
     * Starts empty; isDataLoading below marks whether this tag's goods are being fetched and
     * defaults to false.
     */
    public List<SangouWineModel.TagsEntity.GoodsEntity> goods = new ArrayList<>();

    /**
     * 当前标签的数据是否正在加载
     */
    public boolean isDataLoading = false;

/**
 * description ：商品信息
 */
public static class GoodsEntity extends PullRefreshDataModel {

    /**
     * A String here, while Duo9Model and TeMaiDetailModel keep id as an int.
     */
    public String id;
    /**
     * 进度
     */
    public int quantity;
    /**
     * 卖出
     */
    public int sold;

    public String subtitle;
    public String title;
    public String shortage;
    public String limit;
    public String discount;
    public int inventory;

    /**
     * 市场价
     */
    public int market;

    /**
     * 价格
     */
    public int price;

    /**
     * These lists start empty rather than null.
     */
    public List<AdInfoModel> ad = new ArrayList<>();

    public List<PaimaiWineModel.IntroModel> intro = new ArrayList<>();

    public List<SangouWineModel.TagsEntity.GoodsEntity.PicsEntry> pics = new ArrayList<>();

    public String shareLink;

    public String issue_number;

    /**
     * 购物车中是否选中
     */
    public boolean isShoppingCartListIsCheck = true;

    /**
     * 记录商品类型
     *
     * @see SangouWineModel.TagsEntity.GoodsEntity.GoodType#valueOfType(String)
     */
    public String JSON_TYPE = SangouWineModel.TagsEntity.GoodsEntity.GoodType.UnKnow.type;

/**
 * Description : 物品类型
 */
public enum GoodType {

    /**
     * Code "-1", the default of JSON_TYPE and the fallback of valueOfType.
     */
    UnKnow("-1"),

    /**
     * 拍卖
     */
    Paimai("1"),

    /**
     * 特卖
     */
    Temai("2"),

    /**
     * 夺宝
     */
    Duobao("3"),
    ;

    String type;

    GoodType(String pType) {
        type = pType;
    }


    /**
     * Linear search by code: "2" returns Temai, while null, "" or "4" returns UnKnow.
     */
    public static SangouWineModel.TagsEntity.GoodsEntity.GoodType valueOfType(String type) {
        for (SangouWineModel.TagsEntity.GoodsEntity.GoodType goodType : SangouWineModel.TagsEntity.GoodsEntity.GoodType.values()) {
            if (goodType.type.equals(type)) {
                return goodType;
            }
        }
        return UnKnow;
    }
}

/**
 * description ：图片库
 */
public static class PicsEntry extends ImageSliderModel {

    /**
     * Integer dimensions, unlike the float width and height of PicEntryModel.
     */
    public int width;
    public int height;
}
}
}
}
