/*
 * Cart footer built on RecommendGoodView that hides by shrinking to a one-pixel row and shows
 * again at full height, staying in the list either way.
 */
package com.altanex.altanex.view.tabshopcart;

import android.content.Context;
import android.widget.AbsListView;

import com.altanex.altanex.view.tabwine.RecommendGoodView;

/**
 * 购物车下面的view
 */
public class ShopCartFooterView extends RecommendGoodView {

    /**
     * ListView应用FooterView
     */
    public ShopCartFooterView(Context context) {
        super(context);
    }

    // 隐藏
    public void hide() {
        // AbsListView.LayoutParams is the type ListView uses for its rows; a height of 1 keeps the
        // footer attached but almost invisible.
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        requestLayout();
    }

    // 显示
    public void show() {
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        requestLayout();
    }

}
