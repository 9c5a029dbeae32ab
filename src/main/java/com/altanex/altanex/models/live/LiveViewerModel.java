/*
 * Viewer side of a room: the base room data plus the host user and a UrlsEntity holding the ORIGIN
 * address.
 */
package com.altanex.altanex.models.live;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

public class LiveViewerModel extends LiveBaseModel{
	public UrlsEntity urls = new UrlsEntity();
	public UserInfoModel user = new UserInfoModel();

	public static class UrlsEntity extends BaseDataModel{
		public String ORIGIN;
	}

}
