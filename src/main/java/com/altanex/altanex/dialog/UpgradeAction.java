/*
 * Upgrade step for UpgradeDialog's action button; each constant carries the button label that
 * getText returns.
 */
package com.altanex.altanex.dialog;

/**
 * 软件更新动作
 */

public enum UpgradeAction {
    /**
     * 安装
     */
    Install("开始安装"),
    /**
     * 下载
     */
    Download("开始下载");

    private String text;

    private UpgradeAction(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
