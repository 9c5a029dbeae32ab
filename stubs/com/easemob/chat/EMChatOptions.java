// Stand-in for the Easemob chat SDK: chat options.
package com.easemob.chat;

public class EMChatOptions {
    private int numberOfMessagesLoaded = 20;

    public void setNumberOfMessagesLoaded(int n) {
        numberOfMessagesLoaded = n;
    }

}
