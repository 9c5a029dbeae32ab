/*
 * Voice response with status msg and state, the owning User, which starts null, and the voice
 * string.
 */
package com.altanex.altanex.api.responseapi;

public class Voice {
	public String msg = "";
	public String state = "";
	public User user;
	public String voice = "";
}
