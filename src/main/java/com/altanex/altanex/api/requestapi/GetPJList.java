/*
 * Request body for a paged list: user identity, a page number and a page size, all strings, with
 * accessors used by RequestApiFactory and inherited by GetMyPJList.
 */
package com.altanex.altanex.api.requestapi;

public class GetPJList {
	public String userId = "";
	public String userType = "";
	public String pagenum = "";
	/**
	 * Defaults to "10", but both factory list builders also set "10" explicitly, so changing this
	 * default alone does not change their requests.
	 */
	public String pagesize = "10";
	public String getPagenum() {
		return pagenum;
	}
	public String getPagesize() {
		return pagesize;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserType() {
		return userType;
	}
	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
