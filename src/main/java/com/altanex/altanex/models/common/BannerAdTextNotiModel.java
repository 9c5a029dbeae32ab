/*
 * Banner ad data for a text notice or a ZhongJiang item. type holds an AdType code and starts as
 * the NULL code "-1".
 */
package com.altanex.altanex.models.common;

import com.altanex.altanex.models.tabwine.Duo9Model;

public class BannerAdTextNotiModel extends BannerAdBaseModel {
    //消息  文本内容显示
    public String notice;
    //点击广告条  跳转链接html
    public String url;
    //文字广告显示的时间
    public String time;
    /*type 1中奖广告 2文本广告 -1 没有广告*/
    public String type = AdType.NULL.type;
    //中奖时图片显示部分
    public Duo9Model item = new Duo9Model();


    public static enum AdType{
        NULL("-1"), Text("2"), ZhongJiang("1");
        String type;

        private AdType(String type){
            this.type = type;
        }

        /**
         * Matches the code string exactly. Null or unknown codes return NULL and never throw; for
         * example, "2" gives Text and "3" gives NULL.
         */
        public static AdType valueOfType(String type){

            for(AdType t : AdType.values()){
                if(t.type.equals(type)){
                    return t;
                }
            }
            return NULL;
        }
    }
}
