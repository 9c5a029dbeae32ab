/*
 * Models one favourite item with its id, type code, picture, title, link and time; the type code
 * maps to CollectionType by exact string match.
 */
package com.altanex.altanex.models.mine;

import com.altanex.altanex.models.PullRefreshDataModel;

/**
 * CollectionModel 我的收藏的model
 */
public class CollectionModel extends PullRefreshDataModel {
    private static final long serialVersionUID = -4449702695832110033L;

    public String id;
    /**
     * Starts at "-1", the None code, until a real type is set.
     */
    public String type = CollectionType.None.getType();
    public String sid;
    public String pic;
    public String title;
    public String url;
    public String time;

    /**
     * 100表示活动 99表示葡萄酒 98表示赛一赛 200表示新闻
     */
    public enum CollectionType {
        Active("100"), News("200"), Wine("99"), SaiYiSai("98"), None("-1");

        private String mType;

        CollectionType(String type) {
            mType = type;
        }

        /**
         * Scans all constants, so "99" returns Wine, while null or an unlisted code returns None.
         */
        public static CollectionType valueOfType(String type) {
            for (CollectionType stateType : CollectionType.values()) {
                if (stateType.getType().equals(type)) {
                    return stateType;
                }
            }
            return CollectionType.None;
        }

        public String getType() {
            return mType;
        }
    }
}
