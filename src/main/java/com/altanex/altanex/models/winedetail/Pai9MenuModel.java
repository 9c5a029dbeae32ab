/*
 * Menu button model holding name, type, login and locate strings, plus an isSelect flag that
 * starts false.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9MenuModel extends BaseDataModel{
    public String name;// "按钮"名称
    public String type;
    public boolean isSelect = false;//是否选中
    public String login;
    public String locate;
}
