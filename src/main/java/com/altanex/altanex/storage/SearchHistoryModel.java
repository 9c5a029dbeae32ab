/*
 * ActiveAndroid table row holding one search keyword in its keyword column.
 */
package com.altanex.altanex.storage;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "wine_search_history")
public class SearchHistoryModel extends Model {

	@Column(name = "keyword")
	public String keyword;

}
