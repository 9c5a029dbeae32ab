/*
 * Groups image items under a key and a label; two entries are equal when their labels match,
 * ignoring case.
 */
package com.altanex.altanex.controlls.common;

import java.util.List;

public class KeyedEntry {
	public String			key;
	public String			label;
	public ImageItem		parent;
	public List<ImageItem>	children;

	@Override
	public boolean equals(Object o) {
		// An argument that isn't a KeyedEntry fails the cast, gets logged, and falls back to
		// identity equality.
		try {
			KeyedEntry keyedEntry = (KeyedEntry) o;
			return this.label.equalsIgnoreCase(keyedEntry.label);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}
}
