/*
 * Holds one award entry: organization, year, grade in Chinese and English, and vintage.
 */
package com.altanex.altanex.models.hometab;

import com.altanex.altanex.models.BaseDataModel;

/**
 * 拍酒9服务器获奖情况信息的封装解析类
 * 
 * 
 */
public class Pai9PicInfoAwardeds extends BaseDataModel {

	/**
	 * Java serialization checks this value; changing it makes earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -4455683547714353789L;

	public String award_org;// 获奖组织
	public String award_year;// 获奖时间
	public String award_grade_cn;// 中文奖项
	public String award_grade_en;// 英文奖项
	public String orgtitle;// 组织名
	public String wineyear;// 年份

}
