/*
 * Shows a live group as a two-column pull-to-refresh grid of live streams and opens the viewer for
 * a tapped item. The activity only hosts PushLiveGroupFragment. The fragment reads the group id
 * from the intent extra "live.group.id", hands it to its LiveGroupProvider, and returns that same
 * provider as its data source. Once the provider reports data loaded, setupDataView swaps the
 * provider's list into LiveGroupAdapter and puts the group title in the host's action bar, so the
 * fragment has to be hosted by LiveGroupActivity.
 */
package com.altanex.altanex.controlls.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.controlls.live.rtmpviewer.LiveViewersActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.live.LiveBaseModel;
import com.altanex.altanex.models.tabwine.LiveModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.live.LiveGroupProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class LiveGroupActivity extends JPushActivity {

    @Override
    protected void initViews() {
        super.initViews();
        // The fragment does all the loading and display; the activity only supplies the container.
        addFragmentToContainer(new LiveGroupActivity.PushLiveGroupFragment());
    }

    public static class PushLiveGroupFragment extends PullRefreshGridViewFragment {

        /**
         * One provider per fragment: it is both the paged data source and the place the adapter
         * list and the title are read from.
         */
        private LiveGroupProvider liveGroupProvider = new LiveGroupProvider();

        private LiveGroupAdapter adapter;
        //请求参数
        private String liveGroupId;

        @Override
        public PageDataProvider createDataProvider() {
            return liveGroupProvider;
        }

        @Override
        public FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Passes whatever liveGroupId holds at this point; it is only assigned in
            // handleIntent, so if that has not run yet the provider receives null.
            liveGroupProvider.setRequestParam(liveGroupId);
        }

        @Override
        protected void handleIntent(Intent intent) {
            super.handleIntent(intent);
            // Null when the intent carries no such extra.
            liveGroupId = intent.getStringExtra("live.group.id");
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // Only pulling from the start is enabled, so the grid refreshes from the top and
            // offers no pull-up gesture.
            return PullToRefreshBase.Mode.PULL_FROM_START;
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);
            // Built on the provider's current list before any load has finished; setupDataView
            // later passes in the loaded list.
            adapter = new LiveGroupAdapter(getActivity(), liveGroupProvider.getLiveModel().lives);
            listView.setAdapter(adapter);
        }

        @Override
        public int getNumColumns() {
            // Two equal columns; the adapter sizes each cover image to half the screen width to
            // match.
            return 2;
        }

        @Override
        public int getHorizontalSpacing() {
            return 0;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Takes the item from the grid's own adapter, so the position maps to whichever list
            // the grid is showing at that moment.
            LiveModel.LivesEntity live = (LiveModel.LivesEntity) parent.getAdapter().getItem(position);
            LiveBaseModel.LiveStateEnum liveState = LiveBaseModel.LiveStateEnum.valueOfState(live.live_state);
            // Streaming and state-less (None) entries open the live viewer, finished ones open
            // playback, and any other state ignores the tap; the numeric id is passed on in string
            // form.
            if (liveState == LiveBaseModel.LiveStateEnum.Streaming || liveState == LiveBaseModel.LiveStateEnum.None) {
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_LiveViewerActivity,
                        BundleFactory.liveViewerBundle("" + live.id, LiveViewersActivity.FromType.Viewer));
            } else if (liveState == LiveBaseModel.LiveStateEnum.StreamingOver) {
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_LiveViewerActivity,
                        BundleFactory.liveViewerBundle("" + live.id, LiveViewersActivity.FromType.Playback));
            }
        }

        @Override
        protected void setupDataView() {
            adapter.setDataSource(liveGroupProvider.getLiveModel().lives);
            // The cast assumes the host is LiveGroupActivity; any other host throws
            // ClassCastException here.
            String title = liveGroupProvider.getLiveModel().title;
            ((LiveGroupActivity) getActivity()).setActionBarTitle(title);
        }

        public void refreshOnLoaded(LiveGroupProvider provider) {
            // Does nothing until the provider holds data, so a resume before the first load leaves
            // the grid untouched.
            if (provider != null && provider.isDataLoaded()) {
                setupDataView();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reapplies the loaded list and title each time the screen comes back to the front.
            refreshOnLoaded(liveGroupProvider);
        }

        /**
         * Binds each live entry to a grid cell: cover image, time text, avatar, verified badge,
         * nickname and title.
         */
        public static class LiveGroupAdapter extends BaseModelAdapter<LiveModel.LivesEntity> {

            public LiveGroupAdapter(Context context, List<LiveModel.LivesEntity> dataSource) {
                super(context, dataSource);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates only when no recycled cell is supplied; the view lookups and layout
                // params below still run on every call.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_live_home_playlistview_playtypecellitem, parent, false);
                }
                TextView tv_state = (TextView) convertView.findViewById(R.id.playstate);
                ImageView iv_pic = (ImageView) convertView.findViewById(R.id.playimage);
                //图片高度设定
                int imageHeight = ScreenUtil.getScreenWidth() / 2;
                // The image is half the screen width tall, matching one of two columns; for
                // example, a 1080 px wide screen gives a 540 px image, with 10 dp margins on each
                // side.
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
                imgParams.leftMargin = DensityUtil.dipToPx(10.0F);
                imgParams.rightMargin = DensityUtil.dipToPx(10.0F);
                iv_pic.setLayoutParams(imgParams);
                //文字集合的间距设定
                LinearLayout liveLayout = (LinearLayout) convertView.findViewById(R.id.playuserlayout);
                RelativeLayout.LayoutParams liveparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The text block starts half an avatar height above the image's bottom, so the
                // avatar straddles that edge; for example, a 540 px image and an 80 px icon give
                // 540 − 40 = 500 px.
                liveparams.topMargin = imageHeight - ResourceUtil.getDimensionPixelSize(R.dimen.user_icon_height) / 2;
                liveLayout.setLayoutParams(liveparams);
                //各控件取到
                CircleImageView iv_icon = (CircleImageView) convertView.findViewById(R.id.playicon);
                ImageButton iv_bigV = (ImageButton) convertView.findViewById(R.id.playbigv);
                TextView tv_nick = (TextView) convertView.findViewById(R.id.playnick);
                TextView tv_summary = (TextView) convertView.findViewById(R.id.playsummary);

                LiveModel.LivesEntity live = getItem(position);
                tv_state.setText(live.time);
                ImageLoader.displayImage(live.pic, iv_pic, R.drawable.gray);
                ImageLoader.displayImage(live.user.headPic, iv_icon, R.drawable.gray);
                // The badge shows only for a non-empty bigV value; the else branch also hides it
                // on recycled cells that showed it before.
                if (StringUtils.isNotEmpty(live.user.bigV)) {
                    iv_bigV.setVisibility(View.VISIBLE);
                } else {
                    iv_bigV.setVisibility(View.GONE);
                }
                tv_nick.setText(live.user.nickname);
                tv_summary.setText(live.title);
                return convertView;
            }
        }
    }
}
