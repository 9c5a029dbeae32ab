/*
 * Holds one row of the city list: its display title and a numeric row type.
 */
package com.altanex.altanex.controlls.common;

import com.altanex.altanex.models.BaseDataModel;

public class CityItem extends BaseDataModel {
	public CityItem(int type, String title) {
		this.type = type;
		this.title = title;
	}

	public String	title;				 // 标题
	public int		type;
}
