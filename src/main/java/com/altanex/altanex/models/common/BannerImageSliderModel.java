/*
 * Describes one styled section of slider items. style selects a ModelStyle through its string and
 * starts as "banner". items carries DiscoveryItem entries whose fields apply per style.
 */
package com.altanex.altanex.models.common;

import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.PullRefreshDataModel;

import java.util.ArrayList;

public class BannerImageSliderModel extends PullRefreshDataModel
{

    private static final long serialVersionUID = -874711891334689946L;

    /*风格标识*/
    public String style = BannerImageSliderModel.ModelStyle.Banner.getStyle();

    public String url;
    //	加入收藏用
    public String favType;
    //是否显示更多
    public String more;

    public String header;
    //标题背景颜色
    public String color;

    public ArrayList<DiscoveryItem> items = new ArrayList<DiscoveryItem>();

    /**
     * One field set covers every style. The existing comments group the fields by the style that
     * uses them; fields nobody assigns stay null.
     */
    public static class DiscoveryItem extends ImageSliderModel
    {
        /*公用属性*/
        public String subtitle;
        /*信息流属性*/
        public String fee;
        public String source;
        public String time;
        /*店铺属性*/
        //价格
        public String price;
        public String rating;
        public String pid;
        public String shop;
        /*活动及附近活动的属性*/
        public String city;
        public String viewer;

    }

    public static enum ModelStyle
    {
        UnKnow( 0, ""),
        Banner(1,  "banner"),//轮播图
        Info(2,  "info"),//信息类别
        Shop(3,  "shop"),//店铺类别
        Active(4,  "activity"),//活动
        Wine(5,  "wine"),//葡萄酒
        Horizontal(6, "horizontal");//水平滑动
        private int mViewTypeCode;
        private String mStyle;

        ModelStyle(int code, String style){
            this.mViewTypeCode = code;
            this.mStyle = style;
        }

        public String getStyle()
        {
            return mStyle;
        }

        public int getViewTypeCode() {
            return mViewTypeCode;
        }

        /**
         * Uses an exact, case-sensitive match. Null or unmatched values return UnKnow; for
         * example, "shop" gives Shop with view type code 3, while "Shop" gives UnKnow.
         */
        public static ModelStyle valueOfStyle(String value)
        {
            for (ModelStyle s : ModelStyle.values())
            {
                if (s.getStyle().equals(value))
                    return s;
            }

            return UnKnow;
        }
    }

}
