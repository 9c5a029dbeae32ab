package com.altanex.altanex.models.discover;

/**
 * Project : altanex.
 * Description : 发现页的样式
 */
public enum DiscoveryModel$ModelStyle {

    /**
     * Code 0 with an empty style is the fallback for unmatched input.
     */
    UnKnow(0, ""),

    /**
     * 轮播
     */
    Banner(1, "banner"),

    /**
     * 列表关键类型,影响列表显示
     */
    Info(2, "info"),

    /**
     * 列表关键类型,影响列表显示
     */
    Shop(3, "shop"),

    /**
     * 列表关键类型,影响列表显示
     */
    Active(4, "activity"),

    /**
     * 列表关键类型,影响列表显示
     */
    Wine(5, "wine"),

    /**
     * 横向列表
     */
    Horizontal(6, "horizontal"),
    /**
     * The int code is kept per constant, from 0 for UnKnow to 6 for Horizontal, so adding a style
     * needs a new, unused code.
     */
    ;

    private int mViewTypeCode;

    private String mStyle;

    private DiscoveryModel$ModelStyle(int pViewTypeCode, String pStyle) {
        this.mViewTypeCode = pViewTypeCode;
        this.mStyle = pStyle;
    }

    public String getStyle() {
        return mStyle;
    }

    public int getViewTypeCode() {
        return mViewTypeCode;
    }

    /**
     * Exact, case-sensitive match. Null or unknown styles give UnKnow, never null, so the result
     * can always be switched on.
     */
    public static DiscoveryModel$ModelStyle valueOfStyle(String style) {
        for (DiscoveryModel$ModelStyle modelStyle : DiscoveryModel$ModelStyle.values()) {
            if (modelStyle.getStyle().equals(style)) {
                return modelStyle;
            }
        }
        return UnKnow;
    }
}
