/*
 * The current user's own comment: text, rating, wid, createTime and buyprice, all strings that
 * start empty.
 */
package com.altanex.altanex.api.responseapi;

public class MyComment {
	public String comment = "";
	public String rating = "";
	public String wid = "";
	public String createTime = "";
	public String buyprice = "";
}
