/*
 * Holds a paged response: status fields, paging counters kept as strings, and a list of wine
 * entries.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

public class Pai9DataModel extends BaseDataModel {

	private static final long serialVersionUID = -8327180735421805725L;
	public String count;
	public String state;
	public String msg;
	/**
	 * Page numbering defaults to "1" until a response overwrites it.
	 */
	public String curpage = "1";
	public String pages;
	public String pagesize;
	/**
	 * Created empty, so callers can iterate the entries without a null check.
	 */
	public ArrayList<Pai9WineModel> data = new ArrayList<Pai9WineModel>();
}
