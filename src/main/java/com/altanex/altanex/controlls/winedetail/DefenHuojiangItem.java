/*
 * Holder for the three strings one row of the adapter shows, plus the fragment it was created for.
 * The strings are public and are assigned after construction.
 */
package com.altanex.altanex.controlls.winedetail;

/**
 * @function 该类只用于 色酒详情->酒信息 的得分获奖界面中，ListView数据源的数据结构使用
**/
class DefenHuojiangItem {
    public String leftText;		// 左边数据
    public String centerText;	// 中间数据
    public String rightText;	// 右边数据
    final WineInformationDefenHuojiangFragment fragment;
    
    /**
     * 构造函数
     */
    DefenHuojiangItem(WineInformationDefenHuojiangFragment fragment) {
        super();
        this.fragment=fragment;
    }
}
