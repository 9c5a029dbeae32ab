/*
 * Models an auction lot: its timing, starting and current price, bid step, estimated price, intro
 * and picture lists, and string codes for sale state and auction style. Each code is turned into
 * an enum by a lookup method that loops over the constants and returns the one whose code equals
 * the input.
 */
package com.altanex.altanex.models.paimai;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.PullRefreshDataModel;

import java.util.ArrayList;

public class PaimaiWineModel extends PullRefreshDataModel{
    public String id;
    /**
     * Defaults to "0", not started, and style below defaults to "2", normal auction.
     */
    public String flag = ProductSaleState.Pai_UnStart.stateCode;
    public String style =  PaimaiStyle.Normal.mStyleCode;
    public String start_time;
    public String end_time;
    public String start_price;
    public String cur_price;
    public String offer; //加价幅度
    public String advance; //预计价格
    public String visitor;
    public String title;
    public String subtitle;
    public String fallback;
    public String rule;

    public ArrayList<IntroModel> intro = new ArrayList<IntroModel>();
    public ArrayList<PaimaiPicModel> pics = new ArrayList<PaimaiPicModel>();

    /**
     * '拍卖'状态:
     * 未开始 Pai_UnStart，
     * 竞拍中 Pai_Ing，
     * 竞拍结束 Pai_Over，
     * 已流拍 Pai_LiuPai
     */
    public enum ProductSaleState{
        None("-1"),
        Pai_UnStart("0"),
        Pai_Ing("1"),
        Pai_Over("2"),
        Pai_LiuPai("3");
        String stateCode;
        ProductSaleState(String code){
            stateCode = code;
        }

        /**
         * An unknown or null code returns None ("-1"), which is not the default of the flag field.
         */
        public static ProductSaleState valueOfStatus(String code){
            for(ProductSaleState state : ProductSaleState.values()){
                if(state.stateCode.equals(code)){
                    return state;
                }
            }
            return ProductSaleState.None;
        }
    }

    public enum PaimaiStyle{
        None("-1"),
        Normal("2"),//普通拍卖 普通拍卖 一口价拍卖 道拍 列标
        DijiaPaimai("3"),//底价拍卖3
        DaoPai("4");//道拍4

        String mStyleCode;
        PaimaiStyle(String styleCode){
            mStyleCode = styleCode;
        }

        /**
         * Unlike the other lookups, a code with no match returns Normal rather than None; only
         * "-1" itself yields None.
         */
        public static PaimaiStyle valueOfStyle(String code){
            for(PaimaiStyle style : PaimaiStyle.values()){
                if(style.mStyleCode.equals(code)){
                    return style;
                }
            }
            return PaimaiStyle.Normal;
        }
    }


    public static class IntroModel extends BaseDataModel{
        public String text;
        public String image;
        public int width;
        public int height;
    }

    /**
     * Adds width and height to the slider image type.
     */
    public static class PaimaiPicModel extends ImageSliderModel{
        public int width;
        public int height;
    }
}
