/*
 * Shows a titled block holding either one text-image list or a striped keyword/content table, with
 * a "more" control that reveals the rest on tap. The title and more-label text come from XML
 * attributes read in the constructor and are applied by setPreInfo at the start of each bind. An
 * empty list hides the whole block.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.models.tabwine.PDIntroModel;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文排列模块
 *
 * 模块主信息 父类
 */
public class PDInfoBlockView extends BaseLinearLayout {

    private TextView block_title;
    private TextView block_more;
    private LinearLayout block_container;

    private String mPdTitle;
    private String mPdMore;

    public PDInfoBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Reads attributes by index 0 and 1 of the PDInfoTextImageView styleable. Without attrs
        // both texts stay null, and setPreInfo then sets null text.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.PDInfoTextImageView, 0, 0);

            mPdTitle = a.getString(0);
            mPdMore = a.getString(1);
            // A TypedArray must be recycled once its values have been read.
            a.recycle();
        }
    }



    @Override
    protected int getLayoutResID() {
        return R.layout.view_pd_infoblockview;
    }

    @Override
    protected void initView() {

        block_title = (TextView) findViewById(R.id.block_title);
        block_more = (TextView) findViewById(R.id.block_more);
        block_container = (LinearLayout) findViewById(R.id.block_container);

    }


    public <T extends PDIntroModel.TextImageProguardBean> void bindTextImageDataToView(final List<T> list){
        setPreInfo();
        if(list.isEmpty()){
            setVisibility(GONE);
        }else{
            final PDCmtInosView textImageView = new PDCmtInosView(getContext());
           // Both branches first show only the first entry. With more than one entry, tapping more
           // hides the control, removes that first entry from the caller's list, and appends the
           // remaining entries to the same PDCmtInosView.
           if(list.size()>1){
               block_more.setVisibility(View.VISIBLE);
               block_more.setOnClickListener(new OnClickListener() {
                   @Override
                   public void onClick(View v) {
                     block_more.setVisibility(GONE);
                       list.remove(0);
                     textImageView.bindDataToView(list,true);
                   }
               });
               //如果数据大于1
               textImageView.bindDataToView(list.get(0));
               block_container.addView(textImageView);
           }else{
               //数据不大于1，不需要进行展开处理
               textImageView.bindDataToView(list.get(0));
               block_container.addView(textImageView);
               block_more.setVisibility(GONE);
           }

        }
    }



    public <T extends PDIntroModel.HjDiBean> void bindTextInfoDataToView(final List<T> list){
        setPreInfo();
        if(list.isEmpty()){
            setVisibility(GONE);
        }else if(list.size()>4){
            block_more.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                block_container.addView(getTextInfoCell(list.get(i),i));
            }

            //点击展开
            block_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    block_more.setVisibility(GONE);
                    // The revealed rows are numbered again from 0. Because four rows (0 to 3) are
                    // already shown, restarting at an even index keeps the stripes alternating:
                    // the fifth row gets app_background like the first.
                    List<T> tempList = new ArrayList<>(list.subList(4,list.size()));
                    for (int i = 0; i < tempList.size(); i++) {
                        block_container.addView(getTextInfoCell(tempList.get(i),i));
                    }
                }
            });
        }else{
            block_more.setVisibility(GONE);
            for (int i = 0; i < list.size(); i++) {
                block_container.addView(getTextInfoCell(list.get(i),i));
            }
        }


    }


    /**
     * Inflates against block_container for its layout params without attaching, since the caller
     * adds the cell. Even indexes get app_background and odd ones white.
     */
    private View getTextInfoCell(PDIntroModel.HjDiBean intro,int index){
        //布局控制
        View hjInfoCell = LayoutInflater.from(getContext()).inflate(R.layout.view_pd_infoblockview_text_cell,block_container,false);
        //内部控件
        TextView leftText= (TextView)hjInfoCell.findViewById(R.id.text_left);
        TextView rightText= (TextView) hjInfoCell.findViewById(R.id.text_right);
        //绑定数据
        leftText.setText(intro.kw);
        rightText.setText(intro.content);
        //布局设置
        if (index%2==0){
            hjInfoCell.setBackgroundResource(R.color.app_background);
        }else{
            hjInfoCell.setBackgroundResource(R.color.white);
        }

        return hjInfoCell;
    }

    /**
     * Applies the attribute texts on every bind, after the views exist.
     */
    private void setPreInfo(){
        LogUtil.debug("setPreInfo mPdTitle="+mPdTitle);
        LogUtil.debug("setPreInfo mPdMore="+mPdMore);
        block_title.setText(mPdTitle);
        block_more.setText(mPdMore);
    }
}
