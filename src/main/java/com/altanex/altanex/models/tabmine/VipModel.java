/*
 * Groups the member screen data: member info, a rights note, a list of ways to obtain membership
 * and a rights list. Every nested object and list is created at construction, so a response
 * missing a section still leaves that section non-null and empty.
 */
package com.altanex.altanex.models.tabmine;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 星粉model
 */
public class VipModel extends PullRefreshDataModel {
	//会员信息
	public MemberBean member = new MemberBean();
	//会员权益说明
	public RightsNote rightNote = new RightsNote();
	//获取方法
	public List<How2getBean> how2get = new ArrayList<How2getBean>();
	//权益列表
	public List<RightsBean> rights = new ArrayList<RightsBean>();

	public static class RightsNote extends BaseDataModel {
		public String desp;
		public String url;
	}

	public static class RightsBean extends BaseDataModel {
		public String pic;
		public String title;
		public int flag;
		public String desp;
		public String url;
	}

	public static class How2getBean extends BaseDataModel {
		public String value;
		public String desp;
	}

	public static class MemberBean extends BaseDataModel {
		public String desp;
		public String pic;
		public double per;
	}
}
