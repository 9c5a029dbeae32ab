// Stand-in for the Easemob chat SDK: groups (the app has none to load).
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /**
     * Empty here; the SDK loads stored groups.
     */
    public void loadAllGroups() {}
}
