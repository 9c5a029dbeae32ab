/*
 * Plain data holder for one draw's detail: number fields, phase and link text, a total, a win
 * number, and a log list whose entries each carry a user, a time and a number.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class Duo9DetailMathModel extends BaseDataModel
{
    public String number_a;
    public int number_b;
    public String lottery_phase;
    public String lottery_url;
    public int total;
    public int win_number;
    public List<LogsEntity> logs = new ArrayList<>();

    public static class LogsEntity
    {
        public UserInfoModel user = new UserInfoModel();
        public String time;
        public int number;
    }
}
