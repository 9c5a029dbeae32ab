/*
 * Request body for an error or correction report on one pid's wine details. Callers fill the wine
 * fields, and RequestApiFactory.GetErrorOrCorrection then overwrites userId and userType with the
 * current user's before serializing.
 */
package com.altanex.altanex.api.requestapi;

public class GetError {
	public String userId = "";
	public String userType = "";
	public String pid = "";
	public String wine_name = "";
	public String wine_enname = "";
	public String wine_year = "";
	public String wine_country = "";
	public String wine_engcountry = "";
	public String wine_region = "";
	public String wine_engregion = "";
	public String wine_winery = "";
	public String wine_engwinery = "";
	public String wine_type = "";
	public String wine_grapes = "";
}
