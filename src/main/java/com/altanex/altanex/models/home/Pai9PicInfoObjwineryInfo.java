/*
 * Holds a winery's profile: names, location, level, vineyard areas and output, soil, contact
 * details, owner, grapes, vine age and service time, all as strings.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

public class Pai9PicInfoObjwineryInfo extends BaseDataModel {

	private static final long serialVersionUID = 2536318122008159716L;
	public String name;
	public String name_cn;
	public String country;
	public String region;
	public String level;
	public String picktype;
	public String totalarea;
	public String redarea;
	public String year_amount;
	public String redratio;
	public String soiltype;
	public String address;
	public String phone;
	public String fax;
	public String email;
	public String url;
	public String owner;
	public String maingrape;
	public String othergrape;
	public String treeage;
	public String servicetime;
	/**
	 * Created empty, so code reading the images gets an empty list, not null, when none are given.
	 */
	public ArrayList<String> images = new ArrayList<String>();
	public String content;

}
