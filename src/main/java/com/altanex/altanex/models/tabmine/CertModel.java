/*
 * Holds a certification state, a note, contact fields and a picture list that starts empty, where
 * each picture has an id and url.
 */
package com.altanex.altanex.models.tabmine;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.List;

public class CertModel extends BaseDataModel {

	public String state;
	public String pic_note;
	public String wx;
	public String tel;
	public List<CertPic> pics = new ArrayList<CertPic>();

	public static class CertPic extends BaseDataModel {
		public String id;
		public String url;
	}

}
