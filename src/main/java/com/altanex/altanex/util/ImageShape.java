/*
 * Lists crop shapes for image transforms; Round is the only value.
 */
package com.altanex.altanex.util;

/**
 * CircleTransform 的裁剪形状
 */
public enum ImageShape {
    Round
}
