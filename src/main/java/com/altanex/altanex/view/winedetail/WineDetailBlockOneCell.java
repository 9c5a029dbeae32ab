/*
 * Renders the top block of a wine detail screen from a Pai9WineModel: the photo, the Chinese and
 * English names with the vintage, a star rating with its rater count, an editable name field, a
 * rotating ad line and a voice-recording entry. getLayoutResID and initView are BaseLinearLayout
 * overrides that supply the layout and wire the child views, and bindDataToView fills them.
 * bindDataToView must run before the photo is tapped, because onClick reads the stored model. Taps
 * on fix_wine, blockone_bj and the photo go through this view's onClick, while the record button
 * goes through a LoginCheckOnClickListener, and both paths forward to the BlockCellClickCallBack.
 * The ad timer is started on bind and resume, and stopped on stop and destroy.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.AdClickHandler;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.AdBaseTextView;
import com.altanex.altanex.view.AdWineTextView;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry.PhotoSourceType;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

import java.util.ArrayList;

/**
 * WineDetail BlockOneCell View. include：WineName EtandCNName POTO RatingLayout AudioLayout
 * 
 */

public class WineDetailBlockOneCell extends BaseLinearLayout {
    /**
     * Set through setBlockCellOneListener. While it is null, every tap handled by onClick and by
     * the record button's listener is dropped.
     */
    BlockCellClickCallBack mListener;

    /*AD*/
    private AdWineTextView adText;

    private WineDetailPlayingVoiceView playingVoiceView;

    /*WineInfo*/
    private TextView blockone_wine_name_cn;
    private TextView blockone_wine_name_en;
    private TextView blockone_ratinglayout_rating;
    private TextView blockone_ratinglayout_rating_bar;
    private TextView blockone_ratinglayout_rating_size;

    EditText blockone_bj_winename;
    private ImageButton fix_wine;
    private ImageView blockone_winephoto;
    private ImageButton blockone_bj_clear;
    private TextView blockone_bj;

    private View blockone_recoding_layout;
    ImageButton blockone_recoding_button;

    /**
     * Index i holds the drawable for i+1 stars, so the whole part of the rating minus one picks
     * the image.
     */
    private int[] ratingRes = { R.drawable.png_hometab_block_star1, R.drawable.png_hometab_block_star2,
            R.drawable.png_hometab_block_star3, R.drawable.png_hometab_block_star4, R.drawable.png_hometab_block_star5 };

    private LoginCheckOnClickListener loginCheckOnClickListener;

    /**
     * Kept from the last bindDataToView so that onClick can read picUrl later.
     */
    private Pai9WineModel mPai9WineModel;

    public WineDetailBlockOneCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDataToView(Pai9WineModel model) {
        mPai9WineModel = model;

        // R.drawable.gray is passed as the placeholder image for the photo.
        ImageLoader.displayImage(model.picUrl, blockone_winephoto, R.drawable.gray);

        playingVoiceView.bindDataToView(model);

        // The vintage is appended only when the Chinese name is non-empty, so an empty name never
        // turns into a lone year. For example, "X" with wineyear "2010" becomes "X 2010".
        if (StringUtils.isEmpty(model.picInfo.cnname)) {
            blockone_wine_name_cn.setText(model.picInfo.cnname);
        } else {
            blockone_wine_name_cn.setText(model.picInfo.cnname + " " + model.picInfo.wineyear);
        }
        // Same rule for the English name.
        if (StringUtils.isEmpty(model.picInfo.engname)) {
            blockone_wine_name_en.setText(model.picInfo.engname);
        } else {
            blockone_wine_name_en.setText(model.picInfo.engname + " " + model.picInfo.wineyear);
        }

        try {
            // The star is cleared first so that a rating that fails to parse leaves no star from
            // an earlier bind. The exception is caught below and the drawable stays cleared.
            ViewUtil.setRightDrawable(blockone_ratinglayout_rating_bar, 0);
            float rating = Float.parseFloat(model.rating);
            // Only ratings in (0, 5] get a star. For example, "3.7" truncates to 3, giving index
            // 2, which is star3, and "5" maps to index 4, which is star5.
            if (rating > 0 && rating <= 5) {
                ViewUtil.setRightDrawable(blockone_ratinglayout_rating_bar, ratingRes[(int) rating - 1]);
            }
            else {
                ViewUtil.setRightDrawable(blockone_ratinglayout_rating_bar, 0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The raw rating string is shown as text, whether or not it parsed.
        blockone_ratinglayout_rating.setText(model.rating);

        // INVISIBLE rather than GONE keeps the space the count would take, so the layout doesn't
        // shift.
        if (StringUtils.isEmpty(model.discount)) {
            blockone_ratinglayout_rating_size.setVisibility(View.INVISIBLE);
        }
        else {
            blockone_ratinglayout_rating_size.setVisibility(View.VISIBLE);
            // Wraps the rater count in parentheses and adds a suffix, so "12" is shown as "(12"
            // followed by the suffix and ")".
            blockone_ratinglayout_rating_size.setText("(" + model.discount + "人已打分)");
        }

        // The editable field starts with the Chinese name, and blockone_bj later sends whatever
        // text it holds.
        blockone_bj_winename.setText(model.picInfo.cnname);

        // With no ads, the ad text's parent container is hidden entirely and the timer is never
        // started here.
        if (model.ad.isEmpty()) {
            ((View) adText.getParent()).setVisibility(View.GONE);
        }
        else {
            adText.setDataSource(model.ad);
            adText.startAutoSetTextTimer();
            adText.setOnAdItemClickListener(new AdBaseTextView.OnAdItemClickListener() {

                @Override
                public void onAdItemClick(int pos) {
                    // pos indexes model.ad, the same list handed to setDataSource, so it matches
                    // the item that was shown.
                    AdInfoModel adInfoModel = model.ad.get(pos);
                    AdClickHandler.handleAdClick(getContext(), adInfoModel.url, adInfoModel.fmt, "", adInfoModel.url);
                }
            });
        }
        // The record entry is shown only when no voice exists yet and the logged-in user's id
        // equals the wine owner's id.
        if (StringUtils.isEmpty(model.voice) &&UserManager.getInstance().getUserInfo().userId.equals(model.user.userId)) {
            blockone_recoding_layout.setVisibility(View.VISIBLE);
        }
        else {
            blockone_recoding_layout.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_block_one;
    }

    @Override
    protected void initView() {
        // Every child view is looked up here; bindDataToView and onClick rely on these fields
        // being non-null.
        playingVoiceView=(WineDetailPlayingVoiceView)findViewById(R.id.blockone_playingview);

        blockone_winephoto = (ImageView) findViewById(R.id.blockone_winephoto);
        blockone_recoding_button = (ImageButton) findViewById(R.id.blockone_recoding_button);
        blockone_recoding_layout=findViewById(R.id.blockone_recoding_layout);
        blockone_wine_name_cn = (TextView) findViewById(R.id.blockone_wine_name_cn);
        blockone_wine_name_en = (TextView) findViewById(R.id.blockone_wine_name_en);
        blockone_ratinglayout_rating = (TextView) findViewById(R.id.blockone_ratinglayout_rating);
        blockone_ratinglayout_rating_bar = (TextView) findViewById(R.id.blockone_ratinglayout_rating_bar);
        blockone_ratinglayout_rating_size = (TextView) findViewById(R.id.blockone_ratinglayout_rating_size);

        blockone_bj_winename = (EditText) findViewById(R.id.blockone_bj_winename);
        blockone_bj = (TextView) findViewById(R.id.blockone_bj);

        blockone_ratinglayout_rating_size = (TextView) findViewById(R.id.blockone_ratinglayout_rating_size);

        adText = (AdWineTextView) findViewById(R.id.blockone_guanggao_text);
        fix_wine = (ImageButton) findViewById(R.id.fix_wine);

        blockone_bj_clear = (ImageButton) findViewById(R.id.blockone_bj_clear);
        // The clear button empties the name field directly, without involving the listener.
        blockone_bj_clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                blockone_bj_winename.setText("");
                // Puts the cursor at the start of the now-empty text.
                blockone_bj_winename.setSelection(0);
            }
        });
        // The photo, blockone_bj and fix_wine use this view as their listener, which is why
        // onClick compares v against each of them.
        blockone_winephoto.setOnClickListener(this);

        // The record button gets its own listener subclass, so its tap reaches onClickExecute
        // rather than this view's onClick.
        loginCheckOnClickListener = new LoginCheckOnClickListener(getContext()) {

            @Override
            public void onClickExecute(View v) {
                if (mListener != null) {
                    if (v == blockone_recoding_button) {
                        mListener.onMp3Record();
                    }
                }
            }
        };
        
        blockone_recoding_button.setOnClickListener(loginCheckOnClickListener);

        blockone_bj.setOnClickListener(this);

        fix_wine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Every branch needs a listener to be set, including the gallery branch, which does not
        // call it.
        if (mListener != null) {
            if(v==fix_wine){
                mListener.onFixInfo();
            }else if (v == blockone_winephoto) {
                // Opens the image gallery with a single network-image entry built from the bound
                // model's picUrl.
                ArrayList<PhotoEntry> photoList = new ArrayList<PhotoEntry>();
                PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
                entry.networkImageUrl = mPai9WineModel.picUrl;
                photoList.add(entry);
                Bundle bundle = BundleFactory.galleryBundle(photoList);
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ImageGalleryActivity, bundle);

            }
            else if (v == blockone_bj) {
                // Sends the current, possibly user-edited text of the name field, not the model's
                // name.
                mListener.onWineCompress(blockone_bj_winename.getText().toString());
            }
        }
    }

    /**
     * Stops both timed or playing work so that neither keeps running after the view is torn down.
     */
    protected void onDestroyLayoutView() {
        adText.stopAutoSetTextTimer();
        playingVoiceView.stopPlayVoice();
    }

    protected void onResumeView() {
        // Restarts the ad rotation unconditionally, even when the bind hid the ad container.
        adText.startAutoSetTextTimer();
    }

    protected void onStopView() {
        adText.stopAutoSetTextTimer();
    }

    public void setBlockCellOneListener(BlockCellClickCallBack listener) {
        mListener = listener;
    }

    /** callBack interface */
    public interface BlockCellClickCallBack {
        public void onWineCompress(String name);

        public void onMp3Record();
        
        public void onFixInfo();
    }
}
