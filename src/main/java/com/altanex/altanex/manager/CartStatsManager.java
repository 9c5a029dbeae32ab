/*
 * Holds the last group and item counts of the cart in one lazily created instance; updateCount
 * overwrites both together.
 */
package com.altanex.altanex.manager;

/**
 * 购物车数量统计：单例对象。保存购物车的分组数与选中的商品数。
 */
public class CartStatsManager {
    private static CartStatsManager instance = null;

    private int groupCount;
    private int itemCount;

    public static CartStatsManager getInstance() {
        if (instance == null) {
            instance = new CartStatsManager();
        }
        return instance;
    }

    public void updateCount(int groupCount, int itemCount) {
        this.groupCount = groupCount;
        this.itemCount = itemCount;
    }
}
