/*
 * Holds shared string constants: the key names User, Account, Tourist, TouristPids and
 * FirstCamera, plus the numeric-string codes for each user type.
 */
package com.altanex.altanex.api;

public class PublicField {
	/**
	 * 用户public字段
	 * */
	public static final String USER = "User";
	/**
	 * 用户账户信息字段
	 * */
	public static final String ACCOUNT = "Account";
	public static final String TOURIST = "Tourist";
	public static final String TOURISTPIDS = "TouristPids";
	/**
	 * 用户首次使用拍照字段
	 * */
	public static final String FIRSTCAMERA="FirstCamera";
	
	/**
	 * USERTYPE
	 * */
	public static final String USERTYPE_QQ = "1";
	public static final String USERTYPE_WEIBO = "2";
	public static final String USERTYPE_PAIJIU = "3";
	public static final String USERTYPE_TOURIST = "4";
	public static final String USERTYPE_WEIXIN = "5";
	/**
	 * The codes are strings that run "1" to "5" and then jump to "11", so compare them with equals
	 * rather than ==; USERTYPE_TOURIST is the default userType of a new response User.
	 */
	public static final String USERTYPE_WEIXINPUBLIC = "11";
	
}
