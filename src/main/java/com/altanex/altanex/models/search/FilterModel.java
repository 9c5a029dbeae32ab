/*
 * Describes one search filter: a style string, a name, a key, a visibility int and a list of
 * key/value/text entries.
 */
package com.altanex.altanex.models.search;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

public class FilterModel extends BaseDataModel {
    /**
     * Maps each style to the string stored in the style field; None maps to an empty string, and
     * that is the field's default.
     */
    public static enum FilterModelStyle {
        None(""),
        StylePrice("price"),
        StyleList("list");
        private String mStyle;

        FilterModelStyle(String style) {
            mStyle = style;
        }

        public String getStyle() {
            return mStyle;
        }
    }

    public String style = FilterModelStyle.None.getStyle();
    public String name;
    public String key;
    /**
     * visible starts at 0.
     */
    public int visible = 0;
    public ArrayList<FilterModelEntry> lists = new ArrayList<>();

    public static class FilterModelEntry extends BaseDataModel {
        public String key;
        public String value;
        public String text;
    }
}
