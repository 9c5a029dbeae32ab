/*
 * One expert review of a wine: reviewer, comment, score, reviewtime, healthytimes, cover and
 * wineyear, all strings that start null.
 */
package com.altanex.altanex.api.responseapi;

public class PJDataPicInfoExpertInfo {
	public String reviewer;
	public String comment;
	public String score;
	public String reviewtime;
	public String healthytimes;
	public String cover;
	public String wineyear;
}
