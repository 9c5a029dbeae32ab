/*
 * Wine information used by Pai9WineModel as picInfo. It holds names, vintage, country, region,
 * grape, food, rating and price as strings, plus nested award, expert, region and winery objects.
 * All list and nested fields start as empty instances, so they can be iterated or read without
 * null checks until something assigns null. Every plain string field starts null.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

/**
 * Pai9PicInfo对象
 */
public class Pai9PicInfo extends BaseDataModel {
    private static final long serialVersionUID = -7847651765592200216L;
    public String id;
    public String picurl;
    public String cnname;
    public String engname;
    public String wineyear;
    public String country;
    public String winecountry;
    public String winery_engname;
    public String winery_cnname;
    public String ecountry;
    public String region_nav;
    public String grapemix;
    public String winetype;
    public String winetype_cnname;
    public String wsUrl;
    public String wsUrl_cn;
    public String grapes;
    public String food;
    public String food_cnname;
    public String overview;
    public String overview_cn;
    public String grape_cnname;
    public String area_engname;
    public String grape_nav;
    public String grape_engname;
    public String area_cnname;
    public String rating;
    public String price;
    public String ischecked;

    /**
     * awardeds holds Pai9PicInfoAwardeds entries and expertInfo holds Pai9PicInfoExpertInfo
     * entries. grapearr is a plain string list kept alongside the grapes string.
     */
    public ArrayList<Pai9PicInfoAwardeds> awardeds = new ArrayList<Pai9PicInfoAwardeds>();
    public ArrayList<Pai9PicInfoExpertInfo> expertInfo = new ArrayList<Pai9PicInfoExpertInfo>();
    public ArrayList<String> grapearr = new ArrayList<String>();
    public Pai9PicInfoObjregionInfo objregionInfo = new Pai9PicInfoObjregionInfo();
    public Pai9PicInfoObjwineryInfo objwineryInfo = new Pai9PicInfoObjwineryInfo();

    /**
     * grapelist holds full GrapesModel entries, separate from grapearr and the grape name strings
     * above.
     */
    public ArrayList<GrapesModel> grapelist = new ArrayList<GrapesModel>();



}
