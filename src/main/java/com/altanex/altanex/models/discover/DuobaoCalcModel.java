/*
 * Draw-calculation result: inputs number_a and number_b, a total, the winning number, the lottery
 * link and phase, plus a log of user entries, each with a time and a number.
 */
package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.List;
import com.altanex.altanex.models.user.UserInfoModel;

/**
 * Description : 夺宝得主算法
 */
public class DuobaoCalcModel extends BaseDataModel {

    public String number_a;

    public int number_b;

    public int total;

    public List<DuobaoCalcModel.LogsEntity> logs = new ArrayList<>();

    public int win_number;

    public String lottery_url;

    public String lottery_phase;

/**
 * Description : 记录模型
 */
public static class LogsEntity {

    public UserInfoModel user = new UserInfoModel();

    public String time;

    public int number;
}
}
