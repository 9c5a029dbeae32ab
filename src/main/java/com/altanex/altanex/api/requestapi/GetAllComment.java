/*
 * Request body for a paged comment listing on one pid; every field is a string that starts empty.
 */
package com.altanex.altanex.api.requestapi;

public class GetAllComment {
	public String userId = "";
	public String userType = "";
	public String pid = "";
	public String pagenum = "";
}
