/*
 * Auction item detail built on PDIntroModel, adding price, time and state text plus two picture
 * lists and an intro list. ProductSaleState maps the flag code and PaimaiStyle maps the style
 * code. A new model starts as not started, with the normal style. The constructor creates intro,
 * pics and data as empty lists, and its flag and style assignments repeat the field initializers.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.ImageSliderModel;

import java.util.ArrayList;

public class PaimaiModel extends PDIntroModel
{
    public enum ProductSaleState
    {
        None("-1"), //未知
        Pai_UnStart("0"), // 拍卖未开始
        Pai_Ing("1"), // 拍卖进行中
        Pai_Over("2"), // 拍卖结束
        Pai_LiuPai("3"); // 拍卖流拍

        public String stateCode;

        ProductSaleState(String stateCode)
        {
            this.stateCode = stateCode;
        }

        /**
         * Exact match on stateCode; null or an unknown code such as "5" returns None.
         */
        public static ProductSaleState valueOfStatus(String stateCode)
        {
            for (ProductSaleState item : values())
            {
                if (item.stateCode.equals(stateCode))
                {
                    return item;
                }
            }
            return ProductSaleState.None;
        }
    }

    /**
     * Intro entry whose text and image sit beside the float width and height inherited from
     * TextImageProguardModel.
     */
    public static class IntroModel extends TextImageProguardModel
    {
        public String text;
        public String image;
    }

    public PaimaiModel()
    {
        super();
        flag = ProductSaleState.Pai_UnStart.stateCode;
        style = PaimaiStyle.Normal.mStyleCode;
        intro = new ArrayList<IntroModel>();
        pics = new ArrayList<PaimaiPicModel>();
        data = new ArrayList<PaimaiPicModel>();
    }

    public static class PaimaiPicModel extends ImageSliderModel
    {
        public int width;
        public int height;
    }


    public enum PaimaiStyle
    {
        None("-1"),
        Normal("2"), // 平常按钮
        DijiaPaimai("3"), // 抵价拍卖
        DaoPai("4"); // 倒拍

        public String mStyleCode;

        PaimaiStyle(String styleCode)
        {
            mStyleCode = styleCode;
        }

        /**
         * Unlike the other lookups here, an unmatched code such as null or "7" returns Normal
         * rather than None; None comes back only for "-1".
         */
        public static PaimaiStyle valueOfStyle(String styleCode)
        {
            for (PaimaiStyle item : values())
            {
                if (item.mStyleCode.equals(styleCode))
                {
                    return item;
                }
            }
            return PaimaiStyle.Normal;
        }
    }


    public String id;
    public String pic; // 图片
    public ArrayList<PaimaiPicModel> pics; //界面顶部轮播图片
    public ArrayList<PaimaiPicModel> data; //拍卖品图片
    public String title; // 标题
    public String subtitle; // 小标题
    public String fallback; // 底价
    public String market; // 市场价
    public String advance; // 是否预约
    public String rule;
    public String flag = ProductSaleState.Pai_UnStart.stateCode; // 拍卖 品状态
    public String visitor;
    public String start_time; // 开始时间戳
    public String end_time; // 结束时间戳
    public String server_time; //当前服务器的时间
    public String cur_price; //当前价格
    public String start_price; // 起拍
    public String offer; //加价范围
    public String style = PaimaiStyle.Normal.mStyleCode; // 拍卖样式
    public ArrayList<IntroModel> intro;
}
