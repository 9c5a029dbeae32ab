/*
 * Holds two taste profiles for comparison, mySelf and computerAuthor, each as lists of
 * name-to-weight entries by country, grape and area.
 */
package com.altanex.altanex.models.homepage;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.Map.Entry;

public class HomePageSimilarityModel extends BaseDataModel {

	private static final long serialVersionUID = -6509436049515642302L;
	public SimilarityUser mySelf = new SimilarityUser();
	public SimilarityUser computerAuthor = new SimilarityUser();

	public static class SimilarityUser {

		/**
		 * Each entry pairs a name with a Float weight; the lists keep the order entries were added
		 * in.
		 */
		public ArrayList<Entry<String, Float>> country = new ArrayList<Entry<String, Float>>();
		public ArrayList<Entry<String, Float>> grapes = new ArrayList<Entry<String, Float>>();
		public ArrayList<Entry<String, Float>> area = new ArrayList<Entry<String, Float>>();
	}
}
