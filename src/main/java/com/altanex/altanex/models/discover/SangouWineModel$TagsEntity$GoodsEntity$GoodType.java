package com.altanex.altanex.models.discover;

/**
 * Description : 物品类型
 */
public enum SangouWineModel$TagsEntity$GoodsEntity$GoodType {

    /**
     * "-1" is the fallback for codes that match no other constant.
     */
    UnKnow("-1"),

    /**
     * 拍卖
     */
    Paimai("1"),

    /**
     * 特卖
     */
    Temai("2"),

    /**
     * 夺宝
     */
    Duobao("3"),
    ;

    String type;

    SangouWineModel$TagsEntity$GoodsEntity$GoodType(String pType) {
        type = pType;
    }


    /**
     * Exact match on the string code. Null or unknown input returns UnKnow, never null.
     */
    public static SangouWineModel$TagsEntity$GoodsEntity$GoodType valueOfType(String type) {
        for (SangouWineModel$TagsEntity$GoodsEntity$GoodType goodType : SangouWineModel$TagsEntity$GoodsEntity$GoodType.values()) {
            if (goodType.type.equals(type)) {
                return goodType;
            }
        }
        return UnKnow;
    }
}
