/*
 * Grape description model whose string fields all start as empty strings rather than null.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

public class GrapesModel extends BaseDataModel {

    private static final long serialVersionUID = 3470761910108266926L;
    public String name = ""; // 名字
    public String image = ""; // 图片
    public String name_cn = ""; // 中文名
    public String content = ""; // 葡萄简介
    public String alias = ""; // 别名
    /**
     * plant_area, alias_cn and origplace also start as "", like the commented fields above.
     */
    public String plant_area = "";
    public String alias_cn = "";
    public String origplace = "";

}
