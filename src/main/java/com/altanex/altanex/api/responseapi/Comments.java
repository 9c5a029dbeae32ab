/*
 * Comment list response: status msg and state, count and pages as strings, the page's CommentData
 * entries and the user's own MyComment; data and myComment start null.
 */
package com.altanex.altanex.api.responseapi;

import java.util.ArrayList;

public class Comments {
	public String msg = "";
	public String state = "";
	public String count = "";
	public String pages = "";
	public ArrayList<CommentData> data ;
	public MyComment myComment;
}
