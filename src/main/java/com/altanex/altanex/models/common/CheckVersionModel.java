/*
 * Version check result whose fields start with defaults: version "0", empty url, size "0", a
 * preset title and intro, and updateType set to the non-forced code "2". toString lists every
 * field.
 */
package com.altanex.altanex.models.common;

import com.altanex.altanex.models.BaseDataModel;

public class CheckVersionModel extends BaseDataModel{
    /**
     * android版本号
     */
    public String version = "0";
    /**
     * android版本下载地址
     */
    public String url = "";
    /**
     * 升级提示title
     */
    public String title = "优化在小处，体验大进步";
    /**
     * 升级提示info
     */
    public String intro = "1,修改UI细节等一系列Bug处理";
    public String updateMode;
    /**
     * [ 强制安装  非强制安装 ]
     */
    public String updateType = EnumUpdateType.IgnoreInstall.getUpdateType();


    public String size = "0";

    @Override
    public String toString() {
        return "CheckVersionModel{" +
                "version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", intro='" + intro + '\'' +
                ", updateMode='" + updateMode + '\'' +
                ", updateType='" + updateType + '\'' +
                ", size='" + size + '\'' +
                '}';
    }

    public static enum EnumUpdateType
    {
        MustInstall("1"), IgnoreInstall("2");//1-强制安装  2-非强制安装
        private String mUpdateType;

        private EnumUpdateType(String type) {
            mUpdateType = type;
        }

        public String getUpdateType() {
            return mUpdateType;
        }

        /**
         * Only an exact "1" yields MustInstall. Anything else, including null or an unknown code,
         * falls back to IgnoreInstall; for example, "1" gives MustInstall and "3" gives
         * IgnoreInstall.
         */
        public static EnumUpdateType valueOfType(String type) {

            return MustInstall.getUpdateType().equals(type) ? MustInstall : IgnoreInstall;
        }
    }
}
