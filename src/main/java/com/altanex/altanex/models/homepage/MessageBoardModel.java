/*
 * Holds one message-board post: its id, content, creation timestamp, and the sending and receiving
 * users, which start as empty objects rather than null.
 */
package com.altanex.altanex.models.homepage;

import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetal.BaseCommentModel;

public class MessageBoardModel extends BaseCommentModel {

	private static final long serialVersionUID = -3189449540406910478L;

	public String id;

	public String content; // 发送内容
	public String create_time; // 格式 时间戳
	public UserInfoModel from = new UserInfoModel(); // 发送方
	public UserInfoModel to = new UserInfoModel(); // 作者

}
