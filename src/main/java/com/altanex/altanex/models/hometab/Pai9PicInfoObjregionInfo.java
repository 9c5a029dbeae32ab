/*
 * Holds the region record for a wine. It has names, area, grapes, output, climate, soil, ripening
 * time, smell and features, with overview text in two languages, an image list and links.
 */
package com.altanex.altanex.models.hometab;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

/**
 * 拍酒9服务器大地信息的封装解析类
 * 
 * 
 */

public class Pai9PicInfoObjregionInfo extends BaseDataModel {

	private static final long serialVersionUID = -6451352678556118826L;

	public String region;
	public String region_cn;
	public String area;
	public String grape;
	public String output;
	public String climate;
	public String soil;
	public String ripetime;
	public String smell;
	public String feature;
	public String recommend;
	public String location;
	public String overview;
	public String overview_cn;
	/**
	 * Image entries for the region, kept as plain strings.
	 */
	public ArrayList<String> region_img;
	public String region_nav;
	public String region_link;
}
