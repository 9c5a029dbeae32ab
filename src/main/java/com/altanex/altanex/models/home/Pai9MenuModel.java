/*
 * Holds one menu entry's text fields plus a selection flag that starts false.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9MenuModel extends BaseDataModel {

	public String name;
	public String type;
	public String locate;
	public String login;
	public boolean isSelect = false;
}
