/*
 * One award of a wine: award_org, award_year, award_grade_en and award_grade_cn, wineyear and
 * orgtitle, all strings that start null.
 */
package com.altanex.altanex.api.responseapi;

public class PJDataPicInfoAwardeds {
	public String award_org;
	public String award_year;
	public String award_grade_en;
	public String award_grade_cn;
	public String wineyear;
	public String orgtitle;
}
