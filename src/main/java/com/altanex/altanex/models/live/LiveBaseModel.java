/*
 * Room data shared by the live models: id, title, share link, state code, auction list and tag.
 * live_state stores a LiveStateEnum code and starts as "0".
 */
package com.altanex.altanex.models.live;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.PaimaiModel;

import java.util.ArrayList;

public class LiveBaseModel extends BaseDataModel{


	/*房间号*/
	public String liveid;

	public String title;
	public String shareLink;
	public void setLiveid(String liveid){
		this.liveid = liveid;
	}

	public String live_state = LiveStateEnum.None.state;
	public ArrayList<PaimaiModel> auctions = new ArrayList<>();
	public int tag;
	/**
	 * Each state pairs its code with a message meant for the user.
	 */
	public enum LiveStateEnum{
		None("0","目前还没有开播"),TimeLos("-1","直播时间没到,暂不能进入直播间"),Streaming("1","正在直播中"),BannedStreaming("2","后台禁播"),StreamingOver("3","主播直播已经结束");
		public String state;
		public String message;
		LiveStateEnum(String code,String message){
			this.state = code;
			this.message = message;
		}

		/**
		 * Matches the code exactly. Unknown or null codes map to None, so a message is always
		 * available; for example, "3" gives StreamingOver.
		 */
		public static LiveStateEnum valueOfState(String state){
			for(LiveStateEnum code:LiveStateEnum.values()){
				if(code.state.equals(state)){
					return code;
				}
			}
			return None;
		}
	}


	//看直播时的拍卖模型类
	public static class AuctionsModel extends BaseDataModel{
	}
}
