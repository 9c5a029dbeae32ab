/*
 * Response with status msg and state plus the user's MyComment, exposed through bean getters and
 * setters. getMyComment returns null until a comment is set, so check it before reading its
 * fields.
 */
package com.altanex.altanex.api.responseapi;

public class OnMyComment {
	public String msg = "";
	public String state = "";
	public MyComment myComment;
	public String getMsg() {
		return msg;
	}
	public MyComment getMyComment() {
		return myComment;
	}
	public String getState() {
		return state;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setMyComment(MyComment myComment) {
		this.myComment = myComment;
	}
	public void setState(String state) {
		this.state = state;
	}
}
