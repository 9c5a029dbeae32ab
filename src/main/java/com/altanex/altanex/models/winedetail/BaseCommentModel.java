/*
 * Adds two things to PullRefreshDataModel: a UI style, which is DataUIModel unless set, and an
 * optional extra model. Both are read back through plain getters.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;

public class BaseCommentModel extends PullRefreshDataModel{
    private static final long serialVersionUID = -7662068561238874348L;

    /**
     * Because of this default, getModeUIStyle returns DataUIModel until setModelUIStyle is called.
     */
    private CommentModelUIStyle mModelUIStyle = CommentModelUIStyle.DataUIModel;
    
    /**
     * Null until setExtraModel is called, so getExtraModel can return null.
     */
    private BaseDataModel mExtraModel;
    
    public void setModelUIStyle(CommentModelUIStyle modelUIStyle) {
        this.mModelUIStyle = modelUIStyle;
    }
    
    public CommentModelUIStyle getModeUIStyle() {
        return this.mModelUIStyle;
    }

    public void setExtraModel(BaseDataModel extraModel){
        this.mExtraModel = extraModel;
    }
    
    public BaseDataModel getExtraModel(){
        return this.mExtraModel;
    }
}
