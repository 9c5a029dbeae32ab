/*
 * Maps message categories to string codes. fromCode returns the matching constant, or None for an
 * unknown or null code.
 */
package com.altanex.altanex.controlls.main.message;

public enum MessageType {
	LiuYan("1"), KanWo("2"), TongZi("3"), PrivateMessage("4"), None("0");

	private String code;

	MessageType(String c) {
		code = c;
	}

	public String getCode() {
		return code;
	}

	public static MessageType fromCode(String code) {
		for (MessageType t : MessageType.values()) {
			if (t.getCode().equals(code)) {
				return t;
			}
		}
		return None;
	}
}
