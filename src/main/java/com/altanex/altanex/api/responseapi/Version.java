/*
 * Version-check response: status, the latest version with its url, title and intro, and the
 * updateMode and updateType strings, all starting empty.
 */
package com.altanex.altanex.api.responseapi;

public class Version {
	public String msg = "";
	public String state = "";
	public String version = "";
	public String url = "";
	public String title = "";
	public String intro = "";
	public String updateMode = "";
	public String updateType = "";
}
