/*
 * Maps the setting screen type to and from the string carried in the intent.
 */
package com.altanex.altanex.controlls.setting;

/**
 * 设置界面的类型, 以字符串值放在"setting.ui.type"下(BundleFactory.settingBundle).
 */
public enum SettingType {
    /** 设置列表 */
    Setting("setting");

    private String value;

    private SettingType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Unknown or missing values fall back to Setting. */
    public static SettingType parse(String value) {
        for (SettingType type : values()) {
            // A null value never matches, since equals is called on the constant's own value.
            if (type.value.equals(value)) {
                return type;
            }
        }
        return Setting;
    }
}
