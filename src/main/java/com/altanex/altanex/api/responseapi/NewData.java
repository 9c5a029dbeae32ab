/*
 * Wraps a single User, which is null until set.
 */
package com.altanex.altanex.api.responseapi;

public class NewData {
	public User user ;
}
