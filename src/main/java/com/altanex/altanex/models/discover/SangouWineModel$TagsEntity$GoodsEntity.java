package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.paimai.PaimaiWineModel$IntroModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：商品信息
 */
public class SangouWineModel$TagsEntity$GoodsEntity extends PullRefreshDataModel {

    /**
     * quantity, sold, inventory, market and price default to 0; limit and discount stay strings.
     */
    public String id;
    /**
     * 进度
     */
    public int quantity;
    /**
     * 卖出
     */
    public int sold;

    public String subtitle;
    public String title;
    public String shortage;
    public String limit;
    public String discount;
    public int inventory;

    /**
     * 市场价
     */
    public int market;

    /**
     * 价格
     */
    public int price;

    /**
     * Lists start empty, not null.
     */
    public List<AdInfoModel> ad = new ArrayList<>();

    public List<PaimaiWineModel$IntroModel> intro = new ArrayList<>();

    public List<SangouWineModel$TagsEntity$GoodsEntity$PicsEntry> pics = new ArrayList<>();

    public String shareLink;

    public String issue_number;

    /**
     * 购物车中是否选中
     */
    public boolean isShoppingCartListIsCheck = true;

    /**
     * 记录商品类型
     *
     * @see SangouWineModel$TagsEntity$GoodsEntity$GoodType#valueOfType(String)
     */
    public String JSON_TYPE = SangouWineModel$TagsEntity$GoodsEntity$GoodType.UnKnow.type;
}
