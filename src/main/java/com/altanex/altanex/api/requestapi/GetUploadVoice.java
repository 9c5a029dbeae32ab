/*
 * Request body for a voice upload tied to one pid, with its length given as the string timeLen.
 */
package com.altanex.altanex.api.requestapi;

public class GetUploadVoice {
	public String userId = "";
	public String userType = "";
	public String pid = "";
	public String timeLen = "";
}
