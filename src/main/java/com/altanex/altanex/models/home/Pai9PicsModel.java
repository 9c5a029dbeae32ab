/*
 * Holds one picture's thumbnail and full URL, plus its width and height, which stay zero until
 * set.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9PicsModel extends BaseDataModel {

    /**
     * 图片缩略图
    */
    public String thumb;
    /**
     * 图片url
     */
    public String url;
    /**
     * 图片高度
     */
    public float height = 0;
    /**
     * 图片宽度
     */
    public float width = 0;

}
