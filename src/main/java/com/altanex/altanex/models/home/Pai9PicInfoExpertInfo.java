/*
 * Holds one expert review of a vintage: score, comment text, reviewer and review time, all kept as
 * strings.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9PicInfoExpertInfo extends BaseDataModel {

	private static final long serialVersionUID = 8878305466044400726L;
	public String wineyear;
	public String score;
	public String comment;
	public String cover;
	public String healthytimes;
	public String reviewer;
	public String reviewtime;

}
