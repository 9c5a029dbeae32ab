/*
 * Response with status msg and state and a single MyComment, which starts null; it has the same
 * fields as OnMyComment but no accessors.
 */
package com.altanex.altanex.api.responseapi;

public class MyPublish {
	public String msg = "";
	public String state = "";
	public MyComment myComment;
}
