/*
 * Holds one question-and-answer detail page: the column owner's question as a QuestionModel and a
 * list of QModel entries. Each QModel builds on BaseCommentModel and has its own answers,
 * follow-ups, images and user. Answers and follow-ups share the AnswerModel shape but are kept in
 * separate lists. All lists and nested objects start non-null.
 */
package com.altanex.altanex.models.tabsquare;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetail.BaseCommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答详情
 *
 */
public class QuestionDetailModel extends PullRefreshDataModel {
    //圈子主人的问题
    public QuestionModel columnist = new QuestionModel();
    // 问答具体数据
    public List<QModel> question = new ArrayList<QModel>();


    public static class QModel extends BaseCommentModel {
        public String time;
        public String question;
        public String id;
        //当前用户对这个问题的点赞状态
        public boolean like;
        /**
         * likes is an int while followCount is a string, so the two counts need different handling
         * when compared or formatted.
         */
        public int likes; //点赞数
        public String followCount; //回复数

        public ArrayList<AnswerModel> answer = new ArrayList<AnswerModel>();
        public ArrayList<String> images = new ArrayList<String>();
        public UserInfoModel user = new UserInfoModel();
        public ArrayList<AnswerModel> follow = new ArrayList<QuestionDetailModel.QModel.AnswerModel>();


        //回答
        public static class AnswerModel extends BaseDataModel {
            public String time;
            public String content;
            public String id;

            public ArrayList<String> images = new ArrayList<String>();
            public UserInfoModel user = new UserInfoModel();
        }

    }
}
