package com.altanex.altanex.controlls.main.mine;

/**
 * 
 * 我的夺宝 tab的类型
 * 
 */
public enum MyDuobaoTab {
	/**
	 * 货单
	 */
	TabManifet,
	/**
	 * 记录
	 */
	TabRecord
}
