/*
 * Wraps a list of PJData records under the field name datas; the list starts empty rather than
 * null.
 */
package com.altanex.altanex.api.requestapi;

import com.altanex.altanex.api.responseapi.PJData;

import java.util.ArrayList;

public class GetTouristPids {
	public ArrayList<PJData> datas = new ArrayList<PJData>();
}
