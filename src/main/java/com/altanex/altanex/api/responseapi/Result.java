/*
 * Minimal response holding only the status msg and state strings, both of which start empty.
 */
package com.altanex.altanex.api.responseapi;

public class Result {
	public String msg = "";
	public String state = "";
}
