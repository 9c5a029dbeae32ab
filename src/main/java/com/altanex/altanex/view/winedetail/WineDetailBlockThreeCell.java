/*
 * Renders a block of a wine detail screen showing the first expert score, the first award, a
 * vintage recommendation and a food pairing, and opens related screens on tap. bindDataToView
 * shows or hides each section from the model and makes the score and award sections clickable only
 * when they are shown. The setText helper hides a row's parent whenever its text is empty. onClick
 * sends the price label to the price-selection screen, and any other tap to the wine information
 * screen, tagged with the section that was tapped.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.winedetail.WineInfoType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.home.Pai9PicInfoAwardeds;
import com.altanex.altanex.models.home.Pai9PicInfoExpertInfo;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.ArrayList;

public class WineDetailBlockThreeCell extends BaseLinearLayout {

    /**
     * Parent of the three score labels, which is hidden as a whole when there is no expert info.
     */
    private View block_three_dafenroot;
    private TextView blockthree_df_key1;// 别人的 大分
    private TextView blockthree_df_key2;
    private TextView blockthree_df_key3;

    /**
     * Parent of the three award labels, which is hidden as a whole when there is no award.
     */
    private View block_three_huojiang_root;
    private TextView blockthree_huojiang_key1;// 别人的 获奖
    private TextView blockthree_huojiang_key2;
    private TextView blockthree_huojiang_key3;
    
    private TextView blockthree_year_summary;//年份推荐
    private TextView blockthree_food_summary;//推荐美食
    private TextView blockthree_guowaijia;//国外价

    /**
     * Stored by bindDataToView so that onClick can build bundles from it, so a tap before binding
     * has no model to pass.
     */
    private Pai9WineModel mPai9WineModel;
    
    public WineDetailBlockThreeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_block_three;
    }

    @Override
    protected void initView() {
        
        block_three_dafenroot = findViewById(R.id.block_three_dafenroot);
        blockthree_df_key1 = (TextView) findViewById(R.id.blockthree_df_key1);
        blockthree_df_key2 = (TextView) findViewById(R.id.blockthree_df_key2);
        blockthree_df_key3 = (TextView) findViewById(R.id.blockthree_df_key3);

        block_three_huojiang_root = findViewById(R.id.block_three_huojiang_root);
        blockthree_huojiang_key1 = (TextView) findViewById(R.id.blockthree_huojiang_key1);
        blockthree_huojiang_key2 = (TextView) findViewById(R.id.blockthree_huojiang_key2);
        blockthree_huojiang_key3 = (TextView) findViewById(R.id.blockthree_huojiang_key3);
        
        blockthree_year_summary=(TextView)findViewById(R.id.blockthree_year_summary);
        blockthree_food_summary=(TextView)findViewById(R.id.blockthree_food_summary);
        blockthree_guowaijia=(TextView)findViewById(R.id.blockthree_guowaijia);
        // The price label is clickable from the start, unlike the two section roots, which only
        // get a listener when they are shown.
        blockthree_guowaijia.setOnClickListener(this);

    }

	/**
	 * Hides the label's parent, not the label, so an empty value removes its whole row. A
	 * non-empty value makes the row visible again on a later bind.
	 */
	private void setText(TextView view, String text) {
        view.setText(text);
        if (!StringUtils.isEmpty(text)) {
            ((View) view.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) view.getParent()).setVisibility(View.GONE);
        }
    }


	public void bindDataToView(Pai9WineModel model) {
        mPai9WineModel=model;
        {
            // 大分
            ArrayList<Pai9PicInfoExpertInfo> expertinfos = model.picInfo.expertInfo;
            // A null or empty list hides the section. When the section has data, only the first
            // entry is shown.
            if (expertinfos == null || expertinfos.isEmpty() || expertinfos.size() <= 0) {
                block_three_dafenroot.setVisibility(View.GONE);
            }
            else {
            	block_three_dafenroot.setVisibility(View.VISIBLE);
            	// The listener is attached only on this branch, so a hidden section never becomes
            	// clickable.
            	block_three_dafenroot.setOnClickListener(this);
                Pai9PicInfoExpertInfo expertinfo = expertinfos.get(0);

                // The vintage gets a year character appended, so "2010" becomes "2010" followed by
                // that character.
                blockthree_df_key1.setText(expertinfo.wineyear+"年");
                blockthree_df_key2.setText(expertinfo.reviewer);
                blockthree_df_key3.setText(expertinfo.score);
            }
        }

        {// 获奖
            ArrayList<Pai9PicInfoAwardeds> awardeds = model.picInfo.awardeds;
            // Same rule as the score section: null or empty hides the section, and otherwise only
            // the first award is shown.
            if (awardeds == null || awardeds.isEmpty() || awardeds.size() <= 0) {
            	block_three_huojiang_root.setVisibility(View.GONE);
            }
            else {

            	block_three_huojiang_root.setVisibility(View.VISIBLE);
            	block_three_huojiang_root.setOnClickListener(this);
                Pai9PicInfoAwardeds award = awardeds.get(0);
                blockthree_huojiang_key1.setText(award.wineyear+"年");
                blockthree_huojiang_key2.setText(award.award_org);
                blockthree_huojiang_key3.setText(award.award_grade_cn);
            }
        }

        // These two rows use setText, so each row disappears when its value is empty.
        setText(blockthree_year_summary, model.picInfo.objregionInfo.recommend);
        setText(blockthree_food_summary, model.picInfo.food_cnname);
    }

    @Override
    public void onClick(View v) {
    	// The price label opens the price-selection screen with the whole model.
    	if(v==blockthree_guowaijia){
    		Bundle bundle=BundleFactory.pai9WineObjectBundle(mPai9WineModel);
    		ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WinePriceSelectActivity, bundle);
    	}else{
    		// Defaults to None when the view is neither section root, so the info screen still
    		// opens without a section.
    		WineInfoType winInfoType=WineInfoType.None;
    		if(v==block_three_dafenroot){
    			winInfoType=WineInfoType.DaFen;
            }else if(v==block_three_huojiang_root){
            	winInfoType=WineInfoType.HuoJiang;
            }
            Bundle bundle=BundleFactory.pai9WineInfoBundle(mPai9WineModel,winInfoType);
            // This cast requires the hosting Context to be a FragmentActivity, otherwise the tap
            // throws ClassCastException.
            ActivityNavigator.startActivityClass((FragmentActivity)getContext(),ActivityAction.Action_WineInformationActivity, bundle);
    	}
    }
}
