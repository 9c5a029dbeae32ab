/*
 * Carries the invite screen's text fields and a share object that starts non-null, so share fields
 * can be read directly.
 */
package com.altanex.altanex.models.setting;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.common.ShareModel;

/**
 * 邀请界面model
 *
 */
public class InviteModel extends BaseDataModel {
	public String code;
	public String count;
	public String coin;
	public String one;
	public String msg;
	public String qrcode;
	public ShareModel share=new ShareModel();
}
