package com.altanex.altanex.controlls.common;

/**
 * 选择方式
 */

public enum SelectMode {

    //单选一张
            Single,
    //多选
            Multi
}
