// Stand-in for the JPush push SDK: last known network state.
package cn.jpush.android.service;

final class NetworkStatus {
    static boolean connected = true;

}
