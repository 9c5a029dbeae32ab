/*
 * Request body pairing the user's identity with a list of grape names;
 * RequestApiFactory.getGetGrapearr fills it through these setters and then serializes it.
 */
package com.altanex.altanex.api.requestapi;

import java.util.ArrayList;

public class GetGrapearr {
	public String userId = "";
	public String userType = "";
	public ArrayList<String> grapearr = new ArrayList<String>();
	
	public ArrayList<String> getGrapearr() {
		return grapearr;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserType() {
		return userType;
	}
	/**
	 * Stores the caller's list by reference, so later changes to that list show up here; passing
	 * null replaces the empty default list.
	 */
	public void setGrapearr(ArrayList<String> grapearr) {
		this.grapearr = grapearr;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
