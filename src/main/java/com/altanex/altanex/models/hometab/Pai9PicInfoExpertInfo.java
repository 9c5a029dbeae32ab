/*
 * Holds one expert review of a vintage: reviewer, score, cover, comment, holding time and review
 * time, all as strings.
 */
package com.altanex.altanex.models.hometab;

import com.altanex.altanex.models.BaseDataModel;

/**
 * 拍酒9服务器专家点评信息的封装解析类
 * 
 * 
 */
public class Pai9PicInfoExpertInfo extends BaseDataModel {

	private static final long serialVersionUID = 8878305466044400726L;

	public String wineyear;
	public String reviewer;// 品鉴师
	public String score;// 分数
	public String cover;// 头像
	public String comment;// 点评
	public String healthytimes;// 总强饮时间
	public String reviewtime;
}
