/*
 * Holds one page of Pai9WineModel items together with state, message and paging fields, every
 * paging value kept as a string.
 */
package com.altanex.altanex.models.hometab;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

/**
 * 拍九服务器的信息实体类
 * 
 */
public class Pai9DataModel extends BaseDataModel {
	private static final long serialVersionUID = -8327180735421805725L;

	/**
	 * Starts data as an empty list, so a freshly built instance has a non-null list; curpage
	 * likewise starts at "1".
	 */
	public Pai9DataModel() {
		data = new ArrayList<Pai9WineModel>();
	}

	public ArrayList<Pai9WineModel> data;
	public String state;
	public String msg;
	public String curpage = "1";
	public String pages;
	public String count;
	public String pagesize;

}
