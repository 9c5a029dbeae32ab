/*
 * Holds one collected item for a pull-refresh list, with its kind stored as a CollectionType code
 * string.
 */
package com.altanex.altanex.models.tabmine;

import com.altanex.altanex.models.PullRefreshDataModel;

/**
 * 收藏日志
 */
public class LogCollectionModel extends PullRefreshDataModel {

	private static final long serialVersionUID = -4449702695832110033L;
	public String pic;
	public String time;
	public String url;
	public String title;
	public String id;
	public String sid;
	/**
	 * Defaults to None's code "-1", so an item whose type is never set maps back to None.
	 */
	public String type = CollectionType.None.getType();


	/**
	 * 收藏的类型
	 */
	public enum CollectionType {

		Active("100"), News("200"), Wine("99"), SaiYiSai("98"), None("-1");

		private String mType;

		CollectionType(String _type) {
			this.mType = _type;
		}

		public String getType() {
			return this.mType;
		}

		/**
		 * Matches on the code string; a null or unknown code such as "5" returns None rather than
		 * null.
		 */
		public static CollectionType valueOfType(String type) {
			for (CollectionType myEnum : values()) {
				if (myEnum.getType().equals(type)) {
					return myEnum;
				}
			}
			return CollectionType.None;
		}
	}
}
