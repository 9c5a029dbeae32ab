/*
 * Turns a string-to-float map, or a JSON object whose values parse as floats, into a list of
 * entries sorted by value from highest to lowest. The JSON path first builds a TreeMap and then
 * reuses the map sort.
 */
package com.altanex.altanex.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Map.entrySet列表工具类
 *
 */
public class EntryListUtils
{
	/**
	 * 按值倒序排序。即使值相同，key不同，也作为单独的条目留下，不覆盖
	 * 
	 * @param map
	 */
	public static ArrayList<Map.Entry<String, Float>> sortByValueDesc(
			TreeMap<String, Float> map)
	{

		ArrayList<Map.Entry<String, Float>> list = new ArrayList<Map.Entry<String, Float>>(
				map.entrySet());

		// Collections.sort is stable and TreeMap entries arrive in ascending key order, so entries
		// with equal values stay in key order.
		Collections.sort(list, new DescendingFloatComparator());
		return list;
	}

	public static ArrayList<Map.Entry<String, Float>> sortJsonByValueDesc(JSONObject jsonObject)
	{
		TreeMap<String, Float> map = new TreeMap<String, Float>(); 
		Iterator<String> iterator = jsonObject.keys();
		
		while(iterator.hasNext()){
			String key = iterator.next();
			String valueStr = JsonUtils.getString(key, jsonObject);  
			// A value that is not a number makes parseFloat throw NumberFormatException, which
			// propagates out of this method.
			float value = Float.parseFloat(valueStr);
			map.put(key, value);
		}

		// Example: {"a":"1","b":"3","c":"3"} yields b=3, c=3, a=1.
		return sortByValueDesc(map);
	}
	
}
