/*
 * Heads a discussion list by reusing QuestionDetailCmtCell, with its love/talk bar hidden, and
 * showing the number of discussion entries.
 */
package com.altanex.altanex.view.tabsquare;

import android.content.Context;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel;
import com.altanex.altanex.view.BaseLinearLayout;

public class QuestionDiscuzHeaderView extends BaseLinearLayout
{
    private QuestionDetailCmtCell datacell;
    private TextView              datanumber;

    public QuestionDiscuzHeaderView(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutResID()
    {
        return R.layout.view_questiondiscuz_headerview;
    }

    @Override
    protected void initView()
    {
        datacell = (QuestionDetailCmtCell) findViewById(R.id.datacell);
        datacell.hideBottomLayout();
        datanumber = (TextView) findViewById(R.id.datanumber);
    }

    public void bindDataToHeader(QuestionDetailModel.QModel qModel)
    {
        datacell.bindDataToCell(qModel);
        // The count is the size of the model's follow list, shown inside the text "共N条讨论" (a total
        // of N discussions).
        datanumber.setText("共" + qModel.follow.size() + "条讨论");
    }

}
