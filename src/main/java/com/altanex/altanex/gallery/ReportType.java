/*
 * Lists the kinds of content that can be reported, each paired with the string code sent as the
 * report type.
 */
package com.altanex.altanex.gallery;

public enum ReportType {
    // 空类型
    NULL("-1"),
    // 举报拍9
    ReportPai9("1"),
    // 举报评论
    ReportCommentContent("2"),
    // 举报留言
    ReportLiuYanContent("3"),
    // 举报精选
    ReportContent("4"),
    // 举报用户
    ReportUser("5"),
    // 举报圈子问题
    ReportQuestion("6"),
    // 举报圈子回答
    ReportQuestionComment("7"),
    // 举报私密留言内容
    ReportPrivateChat("8"),
    // 举报快乐赛一赛内容
    ReportSaiYiSai("9"),
    // 举报赛一赛内容评论
    ReportSaiYiSaiComment("10"),
    // 举报特卖详情内容
    ReportTemaiDetail("11");

    /**
     * ReportHelper sends this through getValue; for example, ReportUser sends "5".
     */
    private String value;

    private ReportType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
