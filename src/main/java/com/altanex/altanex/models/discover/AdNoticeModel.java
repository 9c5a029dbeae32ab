package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.common.AdBaseModel;

/**
 * Project : altanex.
 * Description : 弹出通知中的广告信息
 */
public class AdNoticeModel extends AdBaseModel {

    /**
     * Starts as "-1" (NULL), so a notice whose type is never set resolves to unknown rather than
     * text or win.
     */
    public String type = AdNoticeModel$AdType.NULL.type;
    public String url;
    public String time;
    public String notice;
    /**
     * 中将广告
     */
    public Duo9Model item = new Duo9Model();
}
