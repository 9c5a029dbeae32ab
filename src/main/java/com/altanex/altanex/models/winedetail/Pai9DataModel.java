/*
 * One page of Pai9WineModel results plus paging fields held as strings. data starts as an empty
 * list and curpage starts at "1".
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

public class Pai9DataModel extends BaseDataModel {
    private static final long serialVersionUID = -8327180735421805725L;
    public ArrayList<Pai9WineModel> data = new ArrayList<Pai9WineModel>();
    public String count;
    public String pages;
    public String pagesize;
    public String state;
    public String msg;
    public String curpage = "1";

}
