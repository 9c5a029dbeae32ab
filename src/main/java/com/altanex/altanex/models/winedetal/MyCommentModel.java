/*
 * Holds one comment record; comment, rating, wid, creation time and buy price are all strings
 * starting empty.
 */
package com.altanex.altanex.models.winedetal;

import com.altanex.altanex.models.BaseDataModel;

public class MyCommentModel extends BaseDataModel {
    private static final long serialVersionUID = -3427632443757250689L;
    public String comment = "";
    public String rating = "";
    public String wid = "";
    public String createTime = "";
    public String buyprice = "";
}
