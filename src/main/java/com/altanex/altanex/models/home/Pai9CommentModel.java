/*
 * Holds one comment record with its text, rating, price, time and like data; id starts empty and
 * likes at zero rather than null.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9CommentModel extends BaseDataModel {

	private static final long serialVersionUID = -3669307835165334224L;
	public String id = "";
	public String comment;
	public String rating;
	public String buyprice;
	public String createTime;
	public int likes = 0;
	public String wid;
	public String discuss = "0";// 是否有追评
	public String like;

}
