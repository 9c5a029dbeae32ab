package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：标签实体模型
 */
public class SangouWineModel$TagsEntity extends BaseDataModel {

    public int id;

    public String tag;

    public String pic;

    public List<SangouWineModel$TagsEntity$GoodsEntity> goods = new ArrayList<>();

    /**
     * 当前标签的数据是否正在加载
     */
    public boolean isDataLoading = false;
}
