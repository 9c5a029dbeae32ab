package com.altanex.altanex.controlls.main.discover;

/**
 * Names the three discover sections; code that switches on this enum must cover every constant.
 */
public enum DiscoverCategory {
    Temai,//特卖
    Duobao,//夺宝
    DuobaoCoin//夺宝币
}
