/*
 * Location of a PJData record as lat, lng, province, city and road strings, the same set
 * RequestApiFactory.NewPJ sends.
 */
package com.altanex.altanex.api.responseapi;

public class PJDataLocation {
	public String lat;
	public String lng;
	public String province;
	public String city;
	public String road;
}
