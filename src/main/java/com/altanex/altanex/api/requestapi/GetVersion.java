/*
 * Request body for a version check, describing the app type and version plus the sdk, os, IMEI,
 * MAC and modle strings of the device.
 */
package com.altanex.altanex.api.requestapi;

public class GetVersion {
	public String type = "";
	public String version = "";
	public String sdk = "";
	public String os = "";
	public String IMEI = "";
	public String MAC = "";
	public String modle = "";
}
