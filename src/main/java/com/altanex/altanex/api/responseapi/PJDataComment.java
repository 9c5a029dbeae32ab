/*
 * A comment attached to a PJData record; unlike MyComment it has an id, and its fields start null.
 */
package com.altanex.altanex.api.responseapi;

public class PJDataComment {
	public String id;
	public String comment;
	public String rating;
	public String wid;
	public String buyprice;
	public String createTime;
}
