/*
 * One comment in a Comments response: its author as a nested User, which starts null, plus text,
 * rating, wid, buyprice, self and createTime strings.
 */
package com.altanex.altanex.api.responseapi;

public class CommentData {
	public String id = "";
	public User user ;
	public String comment = "";
	public String rating = "";
	public String wid = "";
	public String buyprice = "";
	public String self = "";
	public String createTime = "";
}
