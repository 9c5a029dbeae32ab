/*
 * Holds one ticket entry as display strings, plus a local isSelect flag that starts false and
 * records the user's choice.
 */
package com.altanex.altanex.models.pay;

import com.altanex.altanex.models.PullRefreshDataModel;

public class TicketModel extends PullRefreshDataModel {
    public String title;
    public String text;
    public String date;

    public String id;
    public String memo;

    // 用户是否选中
    public boolean isSelect = false;


    public String goods;
    public String selected;
}
