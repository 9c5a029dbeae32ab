/*
 * Maps each enum constant to the manifest meta-data name string that getKey returns.
 */
package com.altanex.altanex.util;

/**
 * Manifest meta-data keys read through {@link ActivityUtils#getMetaData(MetaDataKey)}.
 */
public enum MetaDataKey {
    /** Umeng channel name */
    UMengChannel("UMENG_CHANNEL");

    /**
     * The exact meta-data name looked up in the manifest.
     */
    private final String key;

    MetaDataKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
