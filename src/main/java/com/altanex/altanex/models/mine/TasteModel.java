/*
 * Holds three weighted lists, for country, grapes and area, each made of name and float pairs; all
 * three start empty rather than null.
 */
package com.altanex.altanex.models.mine;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.Map;

public class TasteModel extends BaseDataModel{
    private static final long serialVersionUID = 4331269910825387112L;

    public ArrayList<Map.Entry<String,Float>> country = new ArrayList<Map.Entry<String,Float>>();
    public ArrayList<Map.Entry<String,Float>> grapes = new ArrayList<Map.Entry<String,Float>>();
    public ArrayList<Map.Entry<String,Float>> area = new ArrayList<Map.Entry<String,Float>>();
    
}
