/*
 * Region details for a wine as strings: names and link, climate, location, area, grape, output,
 * soil, smell, feature, recommend and overviews. region_img is the only list, and like every field
 * it starts null.
 */
package com.altanex.altanex.api.responseapi;

import java.util.ArrayList;

 public class PJDataPicInfoObjregionInfo{
	public String region;
	public String region_cn;
	public String region_link;
	public String climate;
	public String region_nav;
	public String location;
	public String area;
	public String grape;
	public String output;
	public String recommend;
	public String feature;
	public String smell;
	public String overview_cn;
	public String soil;
	public ArrayList<String> region_img;
	public String overview;
	public String ripetime;
}
