/*
 * Holds one award entry: the vintage it applies to, grade text in two languages, award year,
 * organization and title.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9PicInfoAwardeds extends BaseDataModel {
	private static final long serialVersionUID = -4455683547714353789L;
	public String wineyear;
	public String award_grade_cn;
	public String award_grade_en;
	public String award_year;
	public String award_org;
	public String orgtitle;
}
