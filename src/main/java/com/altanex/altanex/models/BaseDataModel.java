/*
 * Serializable root type for the data models, with a fixed serialVersionUID.
 */
package com.altanex.altanex.models;

import java.io.Serializable;

/**
 * Project : altanex.
 * Description : 数据模型基类
 */
public abstract class BaseDataModel implements Serializable {

    private static final long serialVersionUID = 9121410552128298871L;

}
