/*
 * Comment summary used by Pai9WineModel as myComment and ownerComment. Only id, discuss and likes
 * have defaults.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9CommentModel extends BaseDataModel {
    private static final long serialVersionUID = -3669307835165334224L;

    public String id = "";
    public String comment;
    public String rating;
    public String wid;
    public String buyprice;
    public String createTime;

    public String like;
    /**
     * discuss is a string defaulting to "0" and likes is an int defaulting to 0, while like is a
     * string left null.
     */
    public String discuss = "0";
    public int likes = 0;
}
