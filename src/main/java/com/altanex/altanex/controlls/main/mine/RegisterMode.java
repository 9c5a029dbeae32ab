/*
 * Enumerates registration modes; ByRegister is the only value.
 */
package com.altanex.altanex.controlls.main.mine;

public enum RegisterMode {
	/**
	 * 通过注册
	 */
	ByRegister
	
}
