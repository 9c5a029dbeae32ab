/*
 * Live room update carrying point, uv, like count, state code, barrage entries, online users and
 * auctions. The lists start empty and likes starts at 0 until data is filled in.
 */
package com.altanex.altanex.models.live;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.PaimaiModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LiveDanmuModel extends BaseDataModel{
	public String point;
	public String uv;
	public int likes = 0;
	public String live_state = LiveBaseModel.LiveStateEnum.None.state;
	/**
	 * 弹幕列表
	 */
	public List<LivePlaybackModel.BarragesEntity> barrage = new ArrayList<>();
	/**
	 * 在线人列表
	 */
	public List<UserInfoModel> online = new ArrayList<>();
	public ArrayList<PaimaiModel> auctions = new ArrayList<>();
}
