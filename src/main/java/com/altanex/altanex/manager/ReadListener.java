/*
 * Callback that receives the lowercased conversation id each time markConversationRead runs.
 */
package com.altanex.altanex.manager;

public interface ReadListener {
    void onRead(String userId);
}
