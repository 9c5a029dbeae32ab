/*
 * Data for the broadcaster side of a room: the base room data, the host user and a stream record.
 * HostsEntity groups the stream addresses into live, play, playback and publish sets. Every nested
 * object and string starts non-empty-null, so on a fresh object a path such as
 * stream.hosts.publish.rtmp never meets null.
 */
package com.altanex.altanex.models.live;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

public class LiveRecorderModel extends LiveBaseModel{



	public UserInfoModel user = new UserInfoModel();
	public StreamEntity stream = new StreamEntity();



	public static class StreamEntity extends BaseDataModel{
		/*流创建时间*/
		public String createdAt = "";
		/*推流是否被禁用*/
		public boolean disabled = false;
		/*禁用将在某个时间后自动被取消*/
		public int disabledTill = 0;
		public HostsEntity hosts = new HostsEntity();
		public String hub = "";
		/*流id*/
		public String id = "";
		/*推流密钥*/
		public String publishKey = "";
		/*推流安全方法*/
		public String publishSecurity = "";
		/*流标题*/
		public String title = "";
		/*流信息最后一次更新的时间*/
		public String updatedAt = "";

		/**
		 * All four address holders are created together with this object, so none of them starts
		 * out null.
		 */
		public static class HostsEntity extends BaseDataModel{
			public LiveEntity live = new LiveEntity();
			public PlayEntity play = new PlayEntity();
			public PlaybackEntity playback = new PlaybackEntity();
			public PublishEntity publish = new PublishEntity();

			public static class LiveEntity extends BaseDataModel{
				public String hdl = "";
				public String hls = "";
				public String http = "";
				public String rtmp = "";
				/*截图地址*/
				public String snapshot = "";
			}

			public static class PlayEntity extends BaseDataModel{
				public String http = "";
				public String rtmp = "";
			}

			public static class PlaybackEntity extends BaseDataModel{
				public String hls = "";
				public String http = "";
			}

			public static class PublishEntity extends BaseDataModel{
				public String rtmp = "";
			}
		}
	}
}
