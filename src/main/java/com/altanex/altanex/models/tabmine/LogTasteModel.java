/*
 * Holds taste statistics as three lists of name-to-number pairs, for countries, grapes and areas.
 * Each list starts empty and keeps insertion order, so any ranking comes from the code that fills
 * it.
 */
package com.altanex.altanex.models.tabmine;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 口味日志
 */
public class LogTasteModel extends BaseDataModel {
	private static final long serialVersionUID = 4331269910825387112L;
	public ArrayList<Map.Entry<String, Float>> country=new ArrayList<Map.Entry<String,Float>>();
	public ArrayList<Map.Entry<String, Float>> grapes=new ArrayList<Map.Entry<String,Float>>();
	public ArrayList<Map.Entry<String, Float>> area=new ArrayList<Map.Entry<String,Float>>();

}
