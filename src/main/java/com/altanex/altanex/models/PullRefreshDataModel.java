package com.altanex.altanex.models;

/**
 * Project : altanex.
 * Description : 分页请求的数据基类
 */
public abstract class PullRefreshDataModel extends BaseDataModel {
    /**
     * 分页用的排序id
     */
    public String sortId = "0";
}
