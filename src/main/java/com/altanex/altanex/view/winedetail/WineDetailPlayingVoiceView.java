/*
 * Renders a tappable avatar with an arc progress ring for a wine's voice clip, and hides itself
 * when the wine has no clip. A tap hands the clip to the shared VoicePlayer with this view as
 * callback, and the callback methods swap the avatar image and drive the ring. bindDataToView must
 * run before any tap, because onClick and onStart read the stored model.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.media.PlayerCallback;
import com.altanex.altanex.media.VoicePlayer;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.widget.ArcsProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WineDetailPlayingVoiceView extends BaseLinearLayout implements PlayerCallback {
    private Pai9WineModel mPai9WineModel;
    private ArcsProgressView mArcsProgressView;
    private CircleImageView mCircleImageView;

    public WineDetailPlayingVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDataToView(Pai9WineModel pai9WineModel) {
        this.mPai9WineModel = pai9WineModel;
        // The model is stored even when the view ends up GONE.
        if (!StringUtils.isEmpty(pai9WineModel.voice)) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_playingvoice_view;
    }

    @Override
    protected void initView() {
        mArcsProgressView = (ArcsProgressView) findViewById(R.id.playingvoice_progress_view);
        mCircleImageView = (CircleImageView) findViewById(R.id.playingvoice_usericon);
        mCircleImageView.setOnClickListener(this);
    }

    @Override
    public void onPlaying(int currentPosition, int totalDuration) {
        mArcsProgressView.setMax(totalDuration);
        mArcsProgressView.setProgress(currentPosition);
    }

    @Override
    public void onPause() {
        mCircleImageView.setImageResource(R.drawable.png_winedetail_voice_playing);
        mArcsProgressView.setProgress(0);
    }

    @Override
    public void onPlayCompletion() {
        // Completion resets exactly like a pause: the ring is set back to 0 and the default
        // drawable returns.
        mCircleImageView.setImageResource(R.drawable.png_winedetail_voice_playing);
        mArcsProgressView.setProgress(0);
    }

    @Override
    public void onClick(View v) {
        if(v==mCircleImageView){
            VoicePlayer.getInstance().play(mPai9WineModel.voice, this);
        }
    }

    @Override
    public void onPrepared() {
        
    }

    @Override
    public void onStart() {
        // Needs mPai9WineModel.user to be non-null. The common user icon is the placeholder while
        // the head picture loads.
        ImageLoader.displayImage(mPai9WineModel.user.headPic, mCircleImageView,R.drawable.png_common_usericon);
    }

    public void stopPlayVoice() {
        // Pauses the shared player, whichever clip it currently holds.
        VoicePlayer.getInstance().pause();
    }
}
