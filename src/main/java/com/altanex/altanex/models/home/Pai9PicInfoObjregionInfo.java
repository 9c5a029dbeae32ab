/*
 * Holds a wine region's descriptive text: names, soil, grape, climate, aroma, output, ripening
 * time, link and overview in two languages.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

public class Pai9PicInfoObjregionInfo extends BaseDataModel {
	private static final long serialVersionUID = -6451352678556118826L;
	public String region;
	public String region_cn;
	public String area;
	public String soil;
	public String grape;
	public String climate;
	public String feature;
	public String smell;
	public String output;
	public String recommend;
	public String location;
	public String ripetime;
	public String region_link;
	public String region_nav;
	/**
	 * Starts as an empty list, so image lookups need no null check.
	 */
	public ArrayList<String> region_img = new ArrayList<String>();
	public String overview;
	public String overview_cn;

}
