/*
 * Describes one grape variety with its name, Chinese name, aliases, content, planting area and
 * origin; every field defaults to an empty string.
 */
package com.altanex.altanex.models.winedetal;

import com.altanex.altanex.models.BaseDataModel;

public class GrapesModel extends BaseDataModel {
    private static final long serialVersionUID = 3470761910108266926L;
    public String name = "";
    public String image = "";
    public String name_cn = "";
    public String content = "";
    public String alias = "";
    public String plant_area = "";
    public String alias_cn = "";
    public String origplace = "";
}
