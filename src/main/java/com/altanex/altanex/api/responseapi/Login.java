/*
 * Login response carrying status msg and state and the logged-in User, which stays null until set.
 */
package com.altanex.altanex.api.responseapi;

public class Login {
	public String msg = "";
	public String state = "";
	public User user ;
}
