/*
 * Puts plain text on the system clipboard without a label, then shows the given toast, using the
 * Context from AppContextHolder.
 */
package com.altanex.altanex.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 */
public class ClipboardUtils {

    /** 复制文本到剪贴板, 并提示 toast */
    public static void copyText(String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtil.show(toast);
    }
}
