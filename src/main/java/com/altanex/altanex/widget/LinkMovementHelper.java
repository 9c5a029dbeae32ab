/*
 * Lazily creates one LinkMovementMethod subclass instance on first request and hands that same
 * instance to every later caller.
 */
package com.altanex.altanex.widget;

import android.text.method.LinkMovementMethod;

/**
 * 文本中链接的点击: 共用的一个 LinkMovementMethod.
 */
public class LinkMovementHelper extends LinkMovementMethod {

    private static LinkMovementHelper instance;

    public static LinkMovementHelper getInstance() {
        if (null == instance) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
}
