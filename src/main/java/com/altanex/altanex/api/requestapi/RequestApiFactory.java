/*
 * Builds JSON request strings. Each static method creates or takes a request object, copies userId
 * and userType from the user held by the Pai9Applicatin singleton, adds its own parameters, and
 * serializes the result with fastjson's JSON.toJSONString. The class keeps no state of its own;
 * every call reads the singleton at call time, so a change of user or location takes effect on the
 * next request built.
 */
package com.altanex.altanex.api.requestapi;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.Pai9Applicatin;

import java.util.ArrayList;

public class RequestApiFactory {
	/**
	 * Besides identity, copies the singleton's current lng, lat, province, city and road into a
	 * GetPJ, so the request carries the location known at the moment of the call.
	 */
	public static String NewPJ(){
		GetPJ obj = new GetPJ();
		obj.setUserId(Pai9Applicatin.getInstance().getUser().userId);
		obj.setUserType(Pai9Applicatin.getInstance().getUser().userType);
		obj.lng = Pai9Applicatin.getInstance().lng;
		obj.lat = Pai9Applicatin.getInstance().lat;
		obj.province = Pai9Applicatin.getInstance().province;
		obj.city = Pai9Applicatin.getInstance().city;
		obj.road = Pai9Applicatin.getInstance().road;
		return JSON.toJSONString(obj);
	}
	
	/**
	 * Converts the int page number to its decimal string, so 2 becomes "2", and sets the page size
	 * to "10" explicitly instead of relying on the field default.
	 */
	public static String getGetPJList(int ppagenum){
		GetPJList obj = new GetPJList();
		obj.setPagenum(String.valueOf(ppagenum));
		obj.setUserId(Pai9Applicatin.getInstance().getUser().userId);
		obj.setUserType(Pai9Applicatin.getInstance().getUser().userType);
		obj.setPagesize("10");
		return JSON.toJSONString(obj);
	}
	
	public static String getGetOnePJList(String ppid){
		GetOnePJList obj = new GetOnePJList();
		obj.setUserId(Pai9Applicatin.getInstance().getUser().userId);
		obj.setUserType(Pai9Applicatin.getInstance().getUser().userType);
		obj.setPid(ppid);
		return JSON.toJSONString(obj);
	}
	
	public static String getGetGrapearr(ArrayList<String> grapearr){
		GetGrapearr obj = new GetGrapearr();
		obj.setUserId(Pai9Applicatin.getInstance().getUser().userId);
		obj.setUserType(Pai9Applicatin.getInstance().getUser().userType);
		obj.setGrapearr(grapearr);
		return JSON.toJSONString(obj);
	}
	
	/**
	 * Follows the same steps as getGetPJList but on a GetMyPJList, so both produce JSON with the
	 * same fields; only the class handed to the serializer differs.
	 */
	public static String getGetMyPJList(int ppagenum){
		GetMyPJList obj = new GetMyPJList();
		obj.setPagenum(String.valueOf(ppagenum));
		obj.setUserId(Pai9Applicatin.getInstance().getUser().userId);
		obj.setUserType(Pai9Applicatin.getInstance().getUser().userType);
		obj.setPagesize("10");
		return JSON.toJSONString(obj);
	}
	
	/**
	 * Mutates the caller's GetError in place: any userId or userType already set is overwritten
	 * with the current user's before serializing.
	 */
	public static String GetErrorOrCorrection(GetError obj){
		obj.userId = Pai9Applicatin.getInstance().getUser().userId;
		obj.userType = Pai9Applicatin.getInstance().getUser().userType;
		return JSON.toJSONString(obj);
	}
	
	/**
	 * Unlike the list builders, sets no page size because GetAllComment has no such field; pagenum
	 * is the decimal string of ppagenum.
	 */
	public static String allComment(String pid,int ppagenum){
		GetAllComment obj = new GetAllComment();
		obj.userId = Pai9Applicatin.getInstance().getUser().userId;
		obj.userType = Pai9Applicatin.getInstance().getUser().userType;
		obj.pagenum = String.valueOf(ppagenum);
		obj.pid = pid;
		return JSON.toJSONString(obj);
	}
}
