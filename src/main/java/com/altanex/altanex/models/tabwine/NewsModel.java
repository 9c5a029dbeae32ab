/*
 * News list item with display text fields and a type code; ModelType maps that code to a label and
 * a background color for the label.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.PullRefreshDataModel;

public class NewsModel extends PullRefreshDataModel
{

    public enum ModelType
    {
        None("-1", "", "#FFFFFF"), // 其他,使用特卖样式
        News("100", "活动", "#4A90E2"),
        Active("200", "资讯", "#FB812B");

        /**
         * @param type  类型代码
         * @param title
         * @param color 标题背景颜色
         */
        ModelType(String type, String title, String color)
        {
            this.mType = type;
            this.mTitle = title;
            this.mColor = color;
        }

        public String mType;
        public String mTitle;
        public String mColor;

        /**
         * Matching ignores case. Null or an unknown code such as "300" falls back to None, which
         * has an empty label and a white color.
         */
        public static ModelType valueOfType(String type)
        {
            for (ModelType item : values())
            {
                if (item.mType.equalsIgnoreCase(type))
                {
                    return item;
                }
            }
            return None;
        }
    }


    public NewsModel()
    {
        super();
        // type starts at the None code "-1", so a model that is never given a type resolves to
        // None.
        type = ModelType.None.mType;
    }

    public String id;
    public String pic;
    public String title; // 标题
    public String subhead; // 小标题
    public String url; // 链接地址
    public String fee; // 阅读量
    public String viewer; // 阅读情况
    public String source; // 来源
    public String city; // 城市
    public String date; // 时间
    public String type; // 新闻类型
}
