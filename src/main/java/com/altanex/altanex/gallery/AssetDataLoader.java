/*
 * Reads bundled JSON assets into models for the kefu user and the city pickers. Each loader opens
 * an asset through ResourceUtil's context, reads it as text and parses it. Any exception is caught
 * and printed, and the default or partly filled result is returned. City rows are built with 1 for
 * group names and 0 for the entries under them.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.controlls.common.CityItem;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * the resource data loader
 * 
 */

public class AssetDataLoader {

    /**
     * load the kefuzhushou UserInfoModel from resource
     */
    public static UserInfoModel loadKefuUserInfo() {
        // This default is returned if opening, reading or parsing throws.
        UserInfoModel kefuUser = new UserInfoModel();
        // try catch and return the empty
        try {
            InputStream inputStream = ResourceUtil.getContext().getAssets().open("json_kefu_userinfo.txt");
            String jsonText = StringUtils.readText(inputStream);
            kefuUser = JsonModelParser.fromJson(jsonText, UserInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kefuUser;
    }

    /**
     * load the city data
     */
    public static List<CityItem> loadCityList() {
        // If a failure happens partway through, the cities already added stay in the returned
        // list.
        List<CityItem> cities = new ArrayList<CityItem>();
        // try catch and return the empty
        try {
            // read the cityJson
            InputStream inputStream = ResourceUtil.getContext().getAssets().open("json_city_all.txt");
            String text = StringUtils.readText(inputStream);
            JSONObject cityJson = JsonUtils.parseJsonObject(text);
            // transform the city names to list
            Iterator<String> keysIterator = cityJson.keys();
            // A TreeSet puts the group names in natural String order and drops duplicates,
            // whatever order keys() gives them in.
            Set<String> keyNames = new TreeSet<String>();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                keyNames.add(key);
            }
            // traversal the key
            for (String key : keyNames) {
                // Each group row comes before its areas: a key mapped to [x, y] gives the rows
                // (1,key), (0,x), (0,y).
                cities.add(new CityItem(1, key));
                // The cast throws if a value is not a JSON array, which ends the load with the
                // rows added so far.
                JSONArray paimaiArray = (JSONArray) cityJson.get(key);
                for (int i = 0; i < paimaiArray.length(); i++) {
                    String areaName = String.valueOf(paimaiArray.get(i));
                    cities.add(new CityItem(0, areaName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * load the hot city data
     */
    public static List<CityItem> loadHotCityList() {
        List<CityItem> list = new ArrayList<CityItem>();
        // try catch and return the empty
        try {
            // read the cityJson
            list.add(new CityItem(1, "热门"));
            InputStream inputStream = ResourceUtil.getContext().getAssets().open("json_city_hot.txt");
            JSONArray jsonArray = new JSONArray(StringUtils.readText(inputStream));
            // traversal the cityJson
            for (int i = 0; i < jsonArray.length(); i++) {
                String areaName = String.valueOf(jsonArray.get(i));
                list.add(new CityItem(0, areaName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
