/*
 * A two-tab detail panel for a Duo9Model. One tab shows a PanelListView loaded by the model's id,
 * and the other shows a ProductIntroductionView filled with the model's intro. bindDataToPanel
 * feeds both views up front. The two tab labels only switch which view is visible and which label
 * is highlighted in red.
 */
package com.altanex.altanex.view.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.PanelListView;
import com.altanex.altanex.view.ProductIntroductionView;

public class DuobaoPanelView extends BaseLinearLayout {

    private PanelListView panelListView;
    private ProductIntroductionView productIntroductionView;


    private TextView panellog;
    private TextView panelintro;

    public DuobaoPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Both tabs receive data at once, so switching tabs later starts no loading here. The id is
     * passed as a string.
     */
    public void bindDataToPanel(Duo9Model model)
    {
        panelListView.startLoadData(model.id+"");
        productIntroductionView.bindDataToView(model.intro);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_discovery_duobaodetail_panel;
    }

    @Override
    protected void initView() {

        panelListView = (PanelListView) findViewById(R.id.panellistview);
        productIntroductionView = (ProductIntroductionView) findViewById(R.id.panelintroview);

        panellog = (TextView) findViewById(R.id.panellog);
        panelintro = (TextView) findViewById(R.id.panelintro);
        panellog.setOnClickListener(this);
        panelintro.setOnClickListener(this);

        // Only the label colors are set here, with the log tab highlighted. initView does not set
        // which content view starts visible.
        panellog.setTextColor(ResourceUtil.getColor(R.color.color_red));
        panelintro.setTextColor(ResourceUtil.getColor(R.color.color_333333));
    }

    @Override
    public void onClick(View v) {
        // Each tab click sets both label colors and both visibilities, so repeated clicks on the
        // same tab leave the state unchanged.
        if (v == panellog)
        {
            panellog.setTextColor(ResourceUtil.getColor(R.color.color_red));
            panelintro.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            panelListView.setVisibility(VISIBLE);
            productIntroductionView.setVisibility(GONE);
        }
        else if ( v== panelintro)
        {
            panellog.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            panelintro.setTextColor(ResourceUtil.getColor(R.color.color_red));
            panelListView.setVisibility(GONE);
            productIntroductionView.setVisibility(VISIBLE);
        }
    }
}
