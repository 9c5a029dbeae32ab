package com.altanex.altanex;

/**
 * 常数集合。
 *
 */
public final class Constants {
}
