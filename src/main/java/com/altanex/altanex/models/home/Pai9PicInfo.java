/*
 * Holds the detail record for one wine: names, type, origin, vintage, rating, picture and grape
 * fields as strings, with award entries, expert reviews, grape names, a region record, a winery
 * record and grape models nested inside. Every nested list and object is created at construction,
 * so readers can walk them without null checks even when a response leaves them out.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetal.GrapesModel;

import java.util.ArrayList;

public class Pai9PicInfo extends BaseDataModel {

	private static final long serialVersionUID = -7847651765592200216L;
	public String id;
	public String price;
	public String cnname;
	public String engname;
	public String winetype;
	public String winetype_cnname;
	public String country;
	public String ecountry;
	public String area_cnname;
	public String area_engname;
	public String winecountry;
	public String wineyear;
	public String rating;
	public String ischecked;
	public String picurl;
	public String food;
	public String food_cnname;
	public String grapes;
	public String grape_cnname;
	public String grape_engname;
	public String winery_cnname;
	public String winery_engname;
	public String region_nav;
	public String grape_nav;
	public String grapemix;
	public String overview;
	public String overview_cn;
	public String wsUrl;
	public String wsUrl_cn;

	public ArrayList<Pai9PicInfoAwardeds> awardeds = new ArrayList<Pai9PicInfoAwardeds>();

	public ArrayList<Pai9PicInfoExpertInfo> expertInfo = new ArrayList<Pai9PicInfoExpertInfo>();

	/**
	 * Plain grape name strings, held apart from the single grapes string and the grapelist models.
	 */
	public ArrayList<String> grapearr = new ArrayList<String>();

	public Pai9PicInfoObjregionInfo objregionInfo = new Pai9PicInfoObjregionInfo();

	public Pai9PicInfoObjwineryInfo objwineryInfo = new Pai9PicInfoObjwineryInfo();

	public ArrayList<GrapesModel> grapelist = new ArrayList<GrapesModel>();
}
