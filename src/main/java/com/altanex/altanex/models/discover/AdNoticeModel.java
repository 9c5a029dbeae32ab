/*
 * Popup-notice ad holding a type code, link, time, notice text and a nested Duo9Model item; the
 * nested AdType enum maps the string codes back to constants, and type starts as the NULL code
 * "-1".
 */
package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.common.AdBaseModel;

/**
 * Project : altanex.
 * Description : 弹出通知中的广告信息
 */
public class AdNoticeModel extends AdBaseModel {

    public String type = AdNoticeModel.AdType.NULL.type;
    public String url;
    public String time;
    public String notice;
    /**
     * 中将广告
     */
    public Duo9Model item = new Duo9Model();

/**
 * Project : altanex.
 * Description : 弹出广告类型
 */
public enum AdType {
    /**
     * 未知
     */
    NULL("-1"),
    /**
     * 文本
     */
    Text("2"),
    /**
     * 中将
     */
    ZhongJiang("1");
    String type;

    AdType(String type) {
        this.type = type;
    }

    /**
     * Linear scan over the constants; an unmatched or null code returns NULL.
     */
    public static AdNoticeModel.AdType valueOfType(String type) {
        for (AdNoticeModel.AdType t : AdNoticeModel.AdType.values()) {
            if (t.type.equals(type)) {
                return t;
            }
        }
        return NULL;
    }
}
}
