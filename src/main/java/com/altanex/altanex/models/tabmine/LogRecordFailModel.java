/*
 * Describes one failed record entry for a pull-refresh list: picture, reason, state, creation and
 * interval times, the related record id and a location.
 */
package com.altanex.altanex.models.tabmine;

import com.altanex.altanex.models.PullRefreshDataModel;

public class LogRecordFailModel extends PullRefreshDataModel {

	private static final long serialVersionUID = -4692753916701046063L;
	/**
	 * 失败图片链接
	 */
	public String picUrl;
	/**
	 * 失败原因
	 */
	public String msg;
	/**
	 * 失败状态
	 */
	public String state;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 间隔时间
	 */
	public String intervalTime;
	/**
	 * 酒语记录id
	 */
	public String pid;
	/**
	 * 位置
	 */
	public Location location;

	/**
	 * The location field has no initializer, so it stays null until assigned; check it before
	 * reading province or coordinates.
	 */
	public static class Location {
		/**
		 * 省
		 */
		public String province;
		/**
		 * 市
		 */
		public String city;
		/**
		 * 路
		 */
		public String road;
		/**
		 * 地区经纬度
		 */
		public String lat;
		public String lng;
	}
}
