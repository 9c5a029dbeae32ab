/*
 * Marks a comment entry as the empty-state placeholder or as real data, each with an integer code.
 */
package com.altanex.altanex.providers.winedetail;

public enum CommentModelUIStyle {
    NullUIModel(0),
    DataUIModel(1);

    private int mStyleCode;

    CommentModelUIStyle(int styleCode) {
        mStyleCode = styleCode;
    }

    public int getStyleCode() {
        return mStyleCode;
    }
}
