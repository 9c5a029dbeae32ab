/*
 * Winery details for a wine as strings: names, owner, address and contact fields, areas, redratio,
 * year_amount, grapes, soil, treeage and content. images is the only list field; since every field
 * starts null, check images before iterating.
 */
package com.altanex.altanex.api.responseapi;

import java.util.ArrayList;

public class PJDataPicInfoObjwineryInfo {
	public String picktype;
	public String totalarea;
	public String level;
	public String redratio;
	public String redarea;
	public String year_amount;
	public String region;
	public String servicetime;
	public String country;
	public String owner;
	public String address;
	public String treeage;
	public String soiltype;
	public String phone;
	public String email;
	public String name_cn;
	public String fax;
	public String url;
	public String othergrape;
	public String name;
	public String maingrape;
	public ArrayList<String> images;
	public String content;
}
