/*
 * Declares one constant; interface fields are implicitly public, static and final.
 */
package com.altanex.altanex.providers;

public interface IPageNumInterface {
    static String PAGE_NUM = "1";
}
