/*
 * Holds an update-check result whose fields start with preset defaults, and a toString that lists
 * all seven fields.
 */
package com.altanex.altanex.models.manager;

import com.altanex.altanex.models.BaseDataModel;

public class CheckVersionModel extends BaseDataModel {

	/**
	 * Version and size start at "0" and url at "", so a result missing them still reads as strings
	 * rather than null.
	 */
	public String version = "0";
	public String url = "";
	public String title = "优化在小处，体验大进步";
	public String intro = "1,修改UI细节等一系列Bug处理";
	public String updateMode;
	/**
	 * Defaults to IgnoreInstall's code "2" when a response gives none.
	 */
	public String updateType = EnumUpdateType.IgnoreInstall.getUpdateType();
	public String size = "0";

	@Override
	public String toString() {
		return "CheckVersionModel{" + "version='" + version + '\'' + ", url='"
				+ url + '\'' + ", title='" + title + '\'' + ", intro='" + intro
				+ '\'' + ", updateMode='" + updateMode + '\''
				+ ", updateType='" + updateType + '\'' + ", size='" + size
				+ '\'' + '}';
	}

	public enum EnumUpdateType {
		MustInstall("1"), // 立即安装不更新
		IgnoreInstall("2"); // 忽略更新按钮

		private String mUpdateType;

		private EnumUpdateType(String updateType) {
			mUpdateType = updateType;
		}

		/**
		 * Only the exact MustInstall code "1" maps to MustInstall; any other string, including
		 * null or "2", gives IgnoreInstall.
		 */
		public static EnumUpdateType valueOfType(String updateType) {
			return MustInstall.getUpdateType().equals(updateType) ? MustInstall
					: IgnoreInstall;
		}

		public String getUpdateType() {
			return mUpdateType;
		}
	}
}
