/*
 * Order filter states, each paired with a string code from "0" to "3".
 */
package com.altanex.altanex.controlls.main.mine;

public enum OrderStatus {
    All("0"), DaiFuKuan("1"), DaiFaHuo("2"), DaiShouHuo("3");
    String code;

    OrderStatus(String code) {
        this.code = code;
    }
}
