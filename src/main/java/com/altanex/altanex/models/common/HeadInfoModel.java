/*
 * Wraps a single message string, which is set through the constructor.
 */
package com.altanex.altanex.models.common;

import com.altanex.altanex.models.BaseDataModel;

public class HeadInfoModel extends BaseDataModel
{
    public String message;

    public HeadInfoModel(String info)
    {
        this.message = info;
    }

}
