/*
 * Full product detail on top of PDIntroModel. It holds identity, price and stock numbers, sale
 * text flags, the fc state code, ad and picture lists, customer-service contact, barrage users and
 * share info. The constructor sets JSON_TYPE to the UnKnow goods type code. It creates every list
 * and object empty and sets the three show_ flags to "0". Picture and intro entries use the
 * PicsEntry type from GoodsEntity and the IntroModel type from PaimaiModel, so they match those
 * models.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.common.ShareModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class PdAllInfoModel extends PDIntroModel
{
    public PdAllInfoModel()
    {
        super();
        this.JSON_TYPE = SangouModel.TagsEntity.GoodsEntity.GoodType.UnKnow.type;
        quantity = 0;
        this.intro = new ArrayList<PaimaiModel.IntroModel>();
        pics = new ArrayList<SangouModel.TagsEntity.GoodsEntity.PicsEntry>();
        ad = new ArrayList<AdInfoModel>();
        kf = new UserInfoModel();
        barrages = new ArrayList<UserInfoModel>();
        show_inventory = "0";
        show_promotion = "0";
        show_sold = "0";
        share = new ShareModel();// 分享信息
    }

    public String title;
    public String JSON_TYPE;
    public String subtitle;
    /**
     * 特卖会的编号
     */
    public int id;
    public int sortId;

    public String saletype; // 打包售卖
    public String unit; // 单位

    public int inventory; // 库存
    public int sold; // 销售量
    public int minNum; // 最小购买量
    public String sc; // 是否收藏
    public String peisong; // 配送时间
    public String shortage; // 缺货时间
    public String fanbi; // 返币
    public String discount; // 清仓钜惠
    public String dazhe; // 折数
    public String supplier; // 供应商
    public String shareLink; // 分享链接
    public String limit; // 限购
    public String expressMsg;
    public int quantity = 0;
    /**
     * 0:正常 1:即将发售 2:发售结束 3:预售中 4:特卖中,秒杀倒计时 5:预售 秒杀 （不活动 只做展示）
     */
    public String fc; // 显示状态(可购买 秒杀结束)
    /**
     * price, market and member_price are doubles here, while GoodsEntity keeps market as a String
     * and member_price as a float, so copying between the two needs conversion.
     */
    public double price; // 价格
    public double market; // 市场价
    public double member_price; // 会员价
    /**
     * 配图的说明
     */
    public List<AdInfoModel> ad;
    public List<PaimaiModel.IntroModel> intro;

    /**
     * 商品图片集合
     */
    public List<SangouModel.TagsEntity.GoodsEntity.PicsEntry> pics;

    /**
     * 客服信息
     */
    public UserInfoModel kf;
    /**
     * 弹幕信息
     */
    public List<UserInfoModel> barrages;

    /**
     * 显示库存信息
     */
    public String show_inventory;

    /**
     * 显示促销信息
     */
    public String show_promotion;

    /**
     * 显示销量信息
     */
    public String show_sold;

    /**
     * 分享信息
     */
    public ShareModel share;

}
