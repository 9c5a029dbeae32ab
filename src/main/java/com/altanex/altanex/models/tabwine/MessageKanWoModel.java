/*
 * Page holder with a date and a list of MessageKanWoPushModel entries; the constructor creates the
 * list empty, so a fresh instance never has a null list.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.PullRefreshDataModel;

import java.util.ArrayList;

public class MessageKanWoModel extends PullRefreshDataModel
{
    public MessageKanWoModel()
    {
        super();
        data = new ArrayList<MessageKanWoPushModel>();
    }

    private static final long serialVersionUID = 5930581503246883591L;
    
    public ArrayList<MessageKanWoPushModel> data;
    public String date;
}
