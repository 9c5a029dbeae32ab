/*
 * Produces a fresh, mutable ArrayList copy of any list, and turns null into an empty list.
 */
package com.altanex.altanex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具类
 */
public class ListUtils {

    /** 复制成新的 ArrayList, null 得到空列表 */
    public static <T> ArrayList<T> toArrayList(List<T> list) {
        if (list == null) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(list);
    }
}
