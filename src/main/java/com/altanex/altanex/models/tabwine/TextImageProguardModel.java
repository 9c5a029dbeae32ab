/*
 * Abstract base that gives text-image entries a float width and height.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.BaseDataModel;

public abstract class TextImageProguardModel extends BaseDataModel
{
    public float height;
    public float width;
}
