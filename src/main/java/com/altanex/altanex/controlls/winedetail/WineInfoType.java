/*
 * Enum that pairs each kind of wine information with a fixed string code and maps codes back to
 * constants.
 */
package com.altanex.altanex.controlls.winedetail;

/**
 * @function 酒信息的所有类型
 */
public enum WineInfoType {

    Production("1"), Chateau("2"), Varieties("3"), DaFen("4"), HuoJiang("5"), FixWineYear("6"), None("0");

    private String value;

    WineInfoType(String value) {
	this.value = value;
    }

    public String getValue() {
	return this.value;
    }

    /**
     * This is a linear search over values(). For example, "2" returns Chateau, while an unknown
     * code or null returns None instead of throwing.
     */
    public static WineInfoType fromValue(String value) {
	for (WineInfoType type : values()) {
	    if (type.getValue().equals(value)) {
		return type;
	    }
	}
	return None;
    }
}
