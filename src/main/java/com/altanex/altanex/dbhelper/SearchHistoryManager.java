/*
 * Static ActiveAndroid helpers for the SearchHistoryModel table: read all rows, read rows matching
 * a keyword, save one item, or delete every row.
 */
package com.altanex.altanex.dbhelper;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.altanex.altanex.storage.SearchHistoryModel;

import java.util.List;

public class SearchHistoryManager {
	
	public static List<SearchHistoryModel> getAll(){
		return new Select().from(SearchHistoryModel.class).execute();
	}

	public static List<SearchHistoryModel> getByKeyword(String keyword){
		// Bound parameter with exact equality; no partial match.
		return new Select().from(SearchHistoryModel.class).where("keyword=?",keyword).execute();
	}
	
	public static void save(SearchHistoryModel item){
		item.save();
	}
	
	public static void clearAll(){
		new Delete().from(SearchHistoryModel.class).execute();
	}
}
