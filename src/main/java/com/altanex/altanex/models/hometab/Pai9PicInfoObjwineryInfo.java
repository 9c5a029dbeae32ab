/*
 * Holds the winery record for a wine. It has names, region and country, contact details, a
 * description and an image list. Vineyard data includes total and red area, red ratio, main and
 * other grapes, soil, tree age, picking type and level.
 */
package com.altanex.altanex.models.hometab;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

/**
 * 拍酒9服务器酒庄信息的封装解析类
 * 
 * 
 */
public class Pai9PicInfoObjwineryInfo extends BaseDataModel {

	/**
	 * Fixed serial id used by Java serialization; changing it breaks reading earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = 2536318122008159716L;

	public String name;
	public String name_cn;
	public String region;
	public String country;
	public String url;
	public String content;
	public String year_amount;
	public String owner;
	public String phone;
	public String fax;
	public String address;
	public String email;
	public ArrayList<String> images;
	public String redarea;
	public String totalarea;
	public String redratio;
	public String picktype;
	public String level;
	public String maingrape;
	public String othergrape;
	public String soiltype;
	public String treeage;
	public String servicetime;
}
