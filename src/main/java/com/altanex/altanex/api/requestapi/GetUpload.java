/*
 * Request body sending the user's identity with pids, which is held as a single string rather than
 * a list.
 */
package com.altanex.altanex.api.requestapi;

public class GetUpload {
	public String userId = "";
	public String userType = "";
	public String pids = "";
}
