/*
 * Question entry with id, title, content, answer count as a string, asking user, time and
 * pictures; pics and user start non-null, and sortId is inherited for paging.
 */
package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

/**
 * description ：问题模型
 */
public class QuestionModel extends PullRefreshDataModel {

    public String id;
    public ArrayList<PicEntryModel> pics = new ArrayList<>();
    public String title;
    public String content;
    public String answerCount;
    public UserInfoModel user = new UserInfoModel();
    public String time;
}
