/*
 * Wraps LocalBroadcastManager so any code can register receivers, unregister them and send
 * in-process broadcasts without holding a Context. Every call fetches the manager through
 * Pai9Application.getInstance(). The send helpers all end in sendBroadcast, building an Intent
 * from an action and an optional Bundle. The register helpers take either a ready IntentFilter or
 * a list of actions. A receiver registered here must be removed through unregisterReceiver with
 * the same instance, because that same manager holds the registration.
 */
package com.altanex.altanex.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.altanex.altanex.Pai9Application;

public class LocalBroadcasts {

	/**
	 * 使用LocalBroadcastManager注销一个广播接收器
	 * 
	 * @param broadcastReceiver
	 */
	public static void unregisterReceiver(BroadcastReceiver broadcastReceiver){
		LocalBroadcastManager.getInstance(Pai9Application.getInstance()).unregisterReceiver(broadcastReceiver);
	}

	/**
	 * 使用LocalBroadcastManager和指定的IntentFilter注册一个广播接收器
	 * 
	 * @param broadcastReceiver
	 * @param filter
	 */
	public static void registerReceiverWithFilter(BroadcastReceiver broadcastReceiver, IntentFilter filter ){
		LocalBroadcastManager.getInstance(Pai9Application.getInstance()).registerReceiver(broadcastReceiver, filter);
	}

	/**
	 * 使用LocalBroadcastManager注册一个广播接收器，
	 * 根据入参数组，使用for循环调用filter.addAction添加要收听的广播
	 * 
	 * @param broadcastReceiver
	 * @param ACTIONS
	 */
	public static void registerReceiverWithActions(BroadcastReceiver broadcastReceiver, String... ACTIONS ){
		// Each vararg action is added to one shared filter, so the receiver gets any of them. A
		// call with no actions still registers the receiver, with a filter that lists no actions.
		IntentFilter intentFilter = new IntentFilter();
		for (int i = 0; i < ACTIONS.length; i++) {
			intentFilter.addAction(ACTIONS[i]);
		}
		LocalBroadcastManager.getInstance(Pai9Application.getInstance()).registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * 使用LocalBroadcastManager发送广播
	 * 
	 * @param intent
	 */
	public static void sendBroadcast(Intent intent){
		LocalBroadcastManager.getInstance(Pai9Application.getInstance()).sendBroadcast(intent);
	}


	/**
	 * 
	 * 发送一个只带action的广播
	 * 
	 * @param action
	 */
	public static void sendAction(String action){
		Intent intent = new Intent(action);
		LocalBroadcastManager.getInstance(Pai9Application.getInstance()).sendBroadcast(intent);
	}

	/**
	 * 
	 * 发送一个带action和bundle的广播
	 *@param action
	 */
	public static void sendActionWithExtras(String action,  Bundle bundle){
		Intent intent = new Intent(action);
		// putExtras copies the Bundle's entries into the intent, and the receiver reads them back
		// from getExtras.
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(Pai9Application.getInstance()).sendBroadcast(intent);
	}

	/**
	 * 发送一个只带action的广播
	 */
	public static void send(String action){
		sendAction(action);
	}

	/**
	 * 发送一个带action和bundle的广播
	 */
	public static void send(String action, Bundle bundle){
		sendActionWithExtras(action, bundle);
	}
}
