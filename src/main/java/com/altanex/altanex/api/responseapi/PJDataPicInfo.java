/*
 * Wine details attached to a PJData picture: names, overviews, type, year, price, food, winery,
 * country, region and grape fields as strings, plus nested award, region, winery and expert
 * records. Every field starts null.
 */
package com.altanex.altanex.api.responseapi;

import java.util.ArrayList;

public class PJDataPicInfo {
	public String id;
	public String cnname;
	public String engname;
	public String overview_cn;
	public String overview;
	public String winetype;
	public String winetype_cnname;
	public String wineyear;
	public String price;
	public String food;
	public String food_cnname;
	public String picurl;
	public String winery_engname;
	public String winery_cnname;
	public String country;
	public String ecountry;
	public String winecountry;
	public String region_nav;
	public String grape_cnname;
	public String grape_engname;
	public String grape_nav;
	public String area_engname;
	public String area_cnname;
	/**
	 * grapes and grapemix are single strings, while grapearr holds grape names as a list of the
	 * same element type that a GetGrapearr request sends.
	 */
	public String grapes;
	public String grapemix;
	public String rating;
	public String ischecked;
	public ArrayList<String> grapearr;
	public ArrayList<PJDataPicInfoAwardeds> awardeds;
	public PJDataPicInfoObjregionInfo objregionInfo;
	public PJDataPicInfoObjwineryInfo objwineryInfo;
	public ArrayList<PJDataPicInfoExpertInfo> expertInfo;
}
