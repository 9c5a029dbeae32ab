/*
 * Special-sale item detail: title, market and sale prices as doubles, discount text, sold and
 * stock counts, purchase limit, ads, intro and pictures, reusing nested types of PaimaiWineModel
 * and SangouWineModel.
 */
package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.paimai.PaimaiWineModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 特卖商品详情
 */
public class TeMaiDetailModel extends BaseDataModel {

    public int id;

    public String title;

    public double market;

    /**
     * 特卖到手价
     */
    public double price;

    /**
     * 少卖价,特卖商品省多少
     */
    public String discount;

    /**
     * 排序id
     */
    public int sortId;

    /**
     * 开卖预告
     */
    public String subtitle;


    public int sold;

    /**
     * Set to zero explicitly; the other ints are zero by language default as well.
     */
    public int quantity = 0;

    /**
     * 余货  当前库存
     */
    public int inventory;

    /**
     * 每人限购
     */
    public String limit;

    /**
     * An int here, whereas GoodsEntity keeps JSON_TYPE as a string code.
     */
    public int JSON_TYPE;

    public String shortage;

    /**
     * 广告条
     */
    public List<AdInfoModel> ad = new ArrayList<>();



    /**
     * 详情介绍
     */
    public List<PaimaiWineModel.IntroModel> intro = new ArrayList<>();

    /**
     * 详情图片
     */
    public List<SangouWineModel.TagsEntity.GoodsEntity.PicsEntry> pics = new ArrayList<>();

    public String shareLink;
}
