/*
 * Image reference with full and thumbnail paths; width and height are floats defaulting to zero.
 */
package com.altanex.altanex.models.common;

import com.altanex.altanex.models.BaseDataModel;

/**
 * description ：图片路径显示
 */
public class PicEntryModel extends BaseDataModel {

    public String url;
    public String thumb;
    public float height = 0f;
    public float width = 0f;
}
