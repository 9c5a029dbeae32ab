/*
 * Request body that reports the item named by tid with a report type, together with the reporter's
 * identity.
 */
package com.altanex.altanex.api.requestapi;

public class GetReport {
	public String userId = "";
	public String userType = "";
	public String tid = "";
	public String type = "";
}
