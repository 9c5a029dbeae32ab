/*
 * One question entry for pull-refresh lists, with question, topic and intro text, an answer count
 * carried as a string, and a user that starts non-null.
 */
package com.altanex.altanex.models.tabsquare;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

/**
 * 每个问答
 *
 */
public class QuestionModel extends PullRefreshDataModel {
    public String question;
    public String topic;
    public String friends;
    public String id;
    public String intro;
    public String answer; //回答的条数
    public String pic;
    public UserInfoModel user = new UserInfoModel();
}
