/*
 * Holds the details for one pictured wine. These cover names in Chinese and English, type,
 * vintage, price, rating and grape data. Nested objects describe its region and winery, and two
 * lists carry awards and expert reviews.
 */
package com.altanex.altanex.models.hometab;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetal.GrapesModel;

import java.util.ArrayList;

/**
 * 拍酒9服务器照片相关信息的封装解析类
 * 
 * 
 */

public class Pai9PicInfo extends BaseDataModel {

	private static final long serialVersionUID = -7847651765592200216L;

	public String id;
	public String engname;
	public String cnname;
	public String food_cnname;
	public String food;
	public String picurl;
	public String area_cnname;
	public String area_engname;

	public String region_nav;
	public String grape_nav;
	public String winesearch;
	public String ischecked;
	public String overview;
	public String overview_cn;
	public String winetype_cnname;
	/**
	 * Grape data comes in several shapes: this string list, the grapes and grapemix strings, and
	 * the GrapesModel list in grapelist.
	 */
	public ArrayList<String> grapearr;
	public String winecountry;// 原产国
	public String country;
	public String ecountry;
	public String winetype;
	public String winery_cnname;
	public String wineyear;
	public String winery_engname;
	public String price;
	public String rating;
	public String grapes;
	public String grape_engname;
	public String grape_cnname;
	public String grapemix;
	public Pai9PicInfoObjregionInfo objregionInfo;
	public Pai9PicInfoObjwineryInfo objwineryInfo;
	public ArrayList<Pai9PicInfoAwardeds> awardeds;
	public ArrayList<Pai9PicInfoExpertInfo> expertInfo;
	public ArrayList<GrapesModel> grapelist;
}
