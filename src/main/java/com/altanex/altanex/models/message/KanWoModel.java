/*
 * Holds a date string with a list of message board entries; the list starts empty, so it is never
 * null unless reassigned.
 */
package com.altanex.altanex.models.message;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.homepage.MessageBoardModel;

import java.util.ArrayList;

public class KanWoModel extends PullRefreshDataModel {
    private static final long serialVersionUID = 5930581503246883591L;

    public String date;

    public ArrayList<MessageBoardModel> data = new ArrayList<MessageBoardModel>();

}
