/*
 * Describes a live room for playback: stream url, room details, host user, barrages and online
 * users. live_state holds a LiveBaseModel.LiveStateEnum code and is separate from the int state
 * field. Each BarragesEntity holds one message, and its type is a BarragesEntityType code.
 */
package com.altanex.altanex.models.live;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LivePlaybackModel extends BaseDataModel{
	public String url;
	public String msg;
	/**直播间id*/
	public String liveId;
	/**直播间分享链接*/
	public String shareLink;
	/**直播状态*/
	public String live_state = LiveBaseModel.LiveStateEnum.None.state;
	/**直播间图片*/
	public String pic;
	/**直播间名字*/
	public String title = "" ;
	public int state;
	public int uv;

	public UserInfoModel user = new UserInfoModel();
	public List<BarragesEntity> barrages = new ArrayList<>();

	public String tag;


	/*在线的人的列表*/
	public List<UserInfoModel> online = new ArrayList<>();

	/**
	 * type starts at the None code "-1", and gift is created with the entity, so gift fields can
	 * be read for any type without a null check.
	 */
	public static class BarragesEntity extends BaseDataModel {

		public String sortId;
		public String head_pic;
		public String nickname;
		public String content;
		public String gid;
		public String type = BarragesEntityType.None.typeCode;
		public String combo;
		public GiftEntity gift = new GiftEntity();

		public static class GiftEntity extends BaseDataModel
		{
			public String id;
			public String name;
			public String pic;
			public String point;
			public boolean isChecked=false;

			@Override
			public String toString(){
				return "GiftEntity{"+"id='"+id+'\''+", name='"+name+'\''+", pic='"+pic+'\''+", point='"+point+'\''+", isChecked="+isChecked+'}';
			}
		}
	}

	public enum BarragesEntityType{
		None("-1"),Normal("1"),LiveInner("2"),BuyWine("3"),FollowRecoder("4"),Gift("5");
		public String typeCode;
		BarragesEntityType(String code){
			typeCode = code;
		}
		/**
		 * Matches the code exactly. Null or unknown codes give None; for example, "5" gives Gift
		 * and "6" gives None.
		 */
		public static BarragesEntityType valueOfType(String type){
			for(BarragesEntityType code:BarragesEntityType.values()){
				if(code.typeCode.equals(type)){
					return code;
				}
			}
			return None;
		}
	}

}
