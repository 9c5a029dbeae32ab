/*
 * Models one failed tasting record: picture, state code, message, times and where it was taken,
 * with the location kept in a nested class of plain string fields.
 */
package com.altanex.altanex.models.mine;

import com.altanex.altanex.models.PullRefreshDataModel;

/**
 * RecordFailModel 品鉴记录失败列表的model
 */
public class RecordFailModel extends PullRefreshDataModel {
    private static final long serialVersionUID = -4692753916701046063L;

    public String pid;
    public String picUrl;
    // -1:"已作废", 0:"识别中",1:"识别成功",2:"审核通过",3:"取返结算中",
    // 4:"再提交审核",5:"已作废" 6:"卖家发货" 10:"赛一赛待审核 8:"赛一赛已提交" 9:"赛一赛已作废""
    public String state;
    public String msg;
    public String createTime;
    public String intervalTime;
    public Location location;


    /**
     * 品鉴的地理位置
     */
    public static class Location {
        public String lat;
        public String lng;
        public String city;
        public String province;
        public String road;
    }

}
