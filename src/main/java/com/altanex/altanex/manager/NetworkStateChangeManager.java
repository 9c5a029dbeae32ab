/*
 * Passes connectivity changes on to registered listeners. The single instance is created on the
 * first getInstance call and registers a NetworkChangeReceiver for CONNECTIVITY_ACTION on the
 * application object. Each broadcast is turned into a connected or disconnected state and sent to
 * every listener while a lock on the listener list is held. addListener and removeListener take
 * the same lock, so changes to the list never interleave with a notification pass.
 */
package com.altanex.altanex.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.altanex.altanex.Pai9Application;

import java.util.ArrayList;

public class NetworkStateChangeManager{

    private static NetworkStateChangeManager instance;
    private ArrayList<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();
    private NetworkChangeReceiver receiver;

    /**
     * The receiver is registered here, once, through the application object.
     */
    private NetworkStateChangeManager(){
        receiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        Pai9Application.getInstance().registerReceiver(receiver, filter);
    }

    public static NetworkStateChangeManager getInstance(){
        if (instance == null){
            instance = new NetworkStateChangeManager();
        }
        return instance;
    }

    public void addListener(NetworkStateListener listener){
        synchronized (listeners){
            // Null and duplicate listeners are ignored, so adding the same listener twice still
            // gives one callback per change.
            if (listener != null && !listeners.contains(listener)){
                listeners.add(listener);
            }
        }
    }

    public void removeListener(NetworkStateListener listener){
        synchronized (listeners){
            if (listener != null && listeners.contains(listener)){
                listeners.remove(listener);
            }
        }
    }

    private void notifyListeners(boolean isConnected){
        synchronized (listeners){
            for (NetworkStateListener l : listeners){
                if (l != null){
                    if (isConnected){
                        l.onNetworkConnected();
                    }else{
                        l.onNetworkDisconnected();
                    }
                }
            }
        }
    }

    public interface NetworkStateListener{
        public void onNetworkConnected();

        public void onNetworkDisconnected();
    }

    public class NetworkChangeReceiver extends BroadcastReceiver{

        /**
         * Boxed so that null can mean no state is known yet; it keeps its last value from one
         * broadcast to the next.
         */
        private Boolean connected = null;

        @Override
        public void onReceive(Context context, Intent intent){
            // A broadcast with no intent or no extras is dropped without notifying anyone.
            if (intent == null || intent.getExtras() == null){
                return;
            }

            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            // A connected active network wins. Otherwise only an explicit EXTRA_NO_CONNECTIVITY
            // flag sets disconnected. If neither holds, connected keeps its earlier value, so
            // listeners hear the previous state again, or nothing at all if no state has been seen
            // yet.
            if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED){
                connected = true;
            } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,Boolean.FALSE)){
                connected = false;
            }
            if (connected != null){
                notifyListeners(connected);
            }
        }
    }

}
