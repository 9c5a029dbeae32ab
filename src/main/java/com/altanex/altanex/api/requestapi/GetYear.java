/*
 * Request body sending one pid with a year, wine name and chateau, plus the user's identity, all
 * as strings.
 */
package com.altanex.altanex.api.requestapi;

public class GetYear {
	public String userId = "";
	public String userType = "";
	public String pid = "";
	public String year = "";
	public String winename = "";
	public String chateau = "";
}
