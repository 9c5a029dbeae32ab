/*
 * Holds a location as province, city and road names plus latitude and longitude, with the
 * coordinates kept as strings that must be parsed before any numeric use.
 */
package com.altanex.altanex.models.hometab;

import com.altanex.altanex.models.BaseDataModel;

/**
 * 该类主要对服务器返回的位置信息进行封装解析
 * 
 */

public class Pai9LocationModel extends BaseDataModel {
	private static final long serialVersionUID = 7655749799463920816L;

	public String province;
	public String city;
	public String road;
	public String lat;
	public String lng;
}
