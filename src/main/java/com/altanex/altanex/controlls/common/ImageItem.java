/*
 * This is a mutable holder: the constructor leaves id null, so any caller that needs it sets it
 * afterwards.
 */
package com.altanex.altanex.controlls.common;

/**
 * One local image in the multi-image picker: its file path, display name and whether it is picked.
 */
public class ImageItem {
	public String id;
	public String path;
	public String name;
	public boolean checked;

	public ImageItem(String path, String name, boolean checked) {
		this.path = path;
		this.name = name;
		this.checked = checked;
	}
}
