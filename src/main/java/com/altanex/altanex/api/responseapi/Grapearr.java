/*
 * Response holding status msg and state plus a list of Grapes, with bean accessors for each. The
 * grapes list has no initial value, so getGrapes returns null until it is set.
 */
package com.altanex.altanex.api.responseapi;

import java.util.ArrayList;

public class Grapearr {
	public String msg = "";
	public String state = "";
	public ArrayList<Grapes> grapes;
	public ArrayList<Grapes> getGrapes() {
		return grapes;
	}
	public String getMsg() {
		return msg;
	}
	
	public String getState() {
		return state;
	}
	public void setGrapes(ArrayList<Grapes> grapes) {
		this.grapes = grapes;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setState(String state) {
		this.state = state;
	}
}
