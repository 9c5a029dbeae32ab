// Stand-in for the Easemob chat SDK: SDK entry point; the login state lives in EMChatManager.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();
    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {}

    public void setDebugMode(boolean debug) {}

    public void setAppInited() {}

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
