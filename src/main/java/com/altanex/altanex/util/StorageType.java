/*
 * Records whether StorageUtil settled on a removable SD card (EXTERNAL) or the default external
 * storage directory (INTERNAL).
 */
package com.altanex.altanex.util;

/**
 * 存储类型
 */
public enum StorageType
{
	INTERNAL, // 内部
	EXTERNAL  // 外部
}
