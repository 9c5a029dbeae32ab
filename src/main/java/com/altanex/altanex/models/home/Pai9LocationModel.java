/*
 * Holds a location as latitude and longitude strings plus province, city and road text; every
 * field starts null.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9LocationModel extends BaseDataModel {

	private static final long serialVersionUID = 7655749799463920816L;
	public String lat;
	public String lng;
	public String province;
	public String city;
	public String road;

}
