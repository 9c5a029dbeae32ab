/*
 * Base for comment-list items. It holds a per-item UI style that defaults to DataUIModel, and
 * subclasses inherit the getter and setter.
 */
package com.altanex.altanex.models.winedetal;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;

//评论列表（comment、discuss、Like）的基类
public class BaseCommentModel extends PullRefreshDataModel {
    private static final long serialVersionUID = -7662068561238874348L;
    // 单个条目item的样式
    private CommentModelUIStyle mModelUIStyle = CommentModelUIStyle.DataUIModel;


    public CommentModelUIStyle getModeUIStyle() {
        return mModelUIStyle;
    }

    /**
     * Lets a list give an item a different style; the value is stored as given.
     */
    public void setModelUIStyle(CommentModelUIStyle mModelUIStyle) {
        this.mModelUIStyle = mModelUIStyle;
    }


}
