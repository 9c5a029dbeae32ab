// Stand-in for the Easemob chat SDK: connection state callbacks.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
