/*
 * Compares the signed-in user's taste with another user's taste across three aspects: country,
 * area and grapes. SimilarityFragment takes the other user from the intent, passes that user's id
 * and type to SimilarityDataNetworkProvider, and fills the header with both avatars and nicknames.
 * Once data is loaded, each aspect's layout gets one circle view per HomePageOwnerType, MySelf
 * first. bindCircleViews colours the four circles from the SimilarityType and labels up to three
 * of them from that owner's list.
 */
package com.altanex.altanex.controlls.homepage;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.homepage.HomePageSimilarityModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.SimilarityDataNetworkProvider;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.NumberFormatter;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Map;

public class SimilarityActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("品位相似度");
        addFragmentToContainer(new SimilarityActivity.SimilarityFragment());
    }

    /**
     * Whose figures fill a row of circles.
     */
    public enum HomePageOwnerType {
        /**
         * Declaration order sets row order, because populateLayouts iterates values(). MySelf
         * reads the provider's mySelf data and ComputerAuthor reads the compared user's data.
         */
        MySelf, ComputerAuthor
    }

    /**
     * The three compared aspects, each with its circle colours from largest to other.
     */
    public enum SimilarityType {
        /**
         * Each aspect carries four colour resources for its four circles, in large, middle, small
         * and other order.
         */
        Country(R.color.colorshape_similarity_country_large, R.color.colorshape_similarity_country_middle,
                R.color.colorshape_similarity_country_small, R.color.colorshape_similarity_country_other),
        Area(R.color.colorshape_similarity_area_large, R.color.colorshape_similarity_area_middle,
                R.color.colorshape_similarity_area_small, R.color.colorshape_similarity_area_other),
        Grapes(R.color.colorshape_similarity_grapes_large, R.color.colorshape_similarity_grapes_middle,
                R.color.colorshape_similarity_grapes_small, R.color.colorshape_similarity_grapes_other);

        private int largeResId;
        private int middleResId;
        private int smallResId;
        private int otherResId;

        SimilarityType(int largeResId, int middleResId, int smallResId, int otherResId) {
            this.largeResId = largeResId;
            this.middleResId = middleResId;
            this.smallResId = smallResId;
            this.otherResId = otherResId;
        }

        public int getLargeResId() {
            return largeResId;
        }

        public int getMiddleResId() {
            return middleResId;
        }

        public int getSmallResId() {
            return smallResId;
        }

        public int getOtherResId() {
            return otherResId;
        }
    }

public static class SimilarityFragment extends PageDataFragment {
    private LinearLayout countryLayout;
    private LinearLayout areaLayout;
    private LinearLayout grapesLayout;
    private SimilarityDataNetworkProvider provider = new SimilarityDataNetworkProvider();
    private TextView selfNick;
    private CircleImageView selfIcon;
    private CircleImageView compAuthorIcon;
    private TextView compAuthorNick;
    /**
     * Set in handleIntent and dereferenced in both onCreate and initViews, so the user.info.model
     * extra must be present.
     */
    private UserInfoModel userInfo;

    /**
     * Applies the aspect's colours to the four circles in an inflated row and then picks the
     * owner's data. Labels go on the large, middle and small circles only; the other circle only
     * gets a colour.
     */
    private void bindCircleViews(View view, SimilarityType similarityType, HomePageOwnerType ownerType) {
        LogUtil.log("similarityType=" + similarityType + ",res=" + similarityType.getLargeResId());

        TextView large = (TextView) view.findViewById(R.id.similarity_circle_large);
        TextView middle = (TextView) view.findViewById(R.id.similarity_circle_middle);
        TextView small = (TextView) view.findViewById(R.id.similarity_circle_small);
        TextView other = (TextView) view.findViewById(R.id.similarity_circle_other);
        large.setBackgroundResource(similarityType.getLargeResId());
        middle.setBackgroundResource(similarityType.getMiddleResId());
        small.setBackgroundResource(similarityType.getSmallResId());
        other.setBackgroundResource(similarityType.getOtherResId());

        // This placeholder is replaced for both owner types, and populateLayouts passes only those
        // two values.
        HomePageSimilarityModel.SimilarityUser similarityUser = new HomePageSimilarityModel.SimilarityUser();
        if (ownerType == HomePageOwnerType.MySelf) {
            similarityUser = provider.getSimilarityModel().mySelf;
        } else if (ownerType == HomePageOwnerType.ComputerAuthor) {
            similarityUser = provider.getSimilarityModel().computerAuthor;
        }

        // only the first three entries are shown, largest circle first
        if (similarityType == SimilarityType.Country) {
            ArrayList<Map.Entry<String, Float>> countryList = similarityUser.country;

            // A list with fewer than three entries leaves the remaining circles with whatever text
            // the layout gives them. For example, two entries fill only the large and middle
            // circles.
            for (int index = 0; index < countryList.size(); ++index) {
                Map.Entry<String, Float> entry = countryList.get(index);
                if (index == 0) {
                    setCircleText(large, entry);
                } else if (index == 1) {
                    setCircleText(middle, entry);
                } else if (index == 2) {
                    setCircleText(small, entry);
                }
            }
        } else if (similarityType == SimilarityType.Area) {
            ArrayList<Map.Entry<String, Float>> areaList = similarityUser.area;

            for (int index = 0; index < areaList.size(); ++index) {
                Map.Entry<String, Float> entry = areaList.get(index);
                if (index == 0) {
                    setCircleText(large, entry);
                } else if (index == 1) {
                    setCircleText(middle, entry);
                } else if (index == 2) {
                    setCircleText(small, entry);
                }
            }
        } else if (similarityType == SimilarityType.Grapes) {
            ArrayList<Map.Entry<String, Float>> grapesList = similarityUser.grapes;

            for (int index = 0; index < grapesList.size(); ++index) {
                Map.Entry<String, Float> entry = grapesList.get(index);
                if (index == 0) {
                    setCircleText(large, entry);
                } else if (index == 1) {
                    setCircleText(middle, entry);
                } else if (index == 2) {
                    setCircleText(small, entry);
                }
            }
        }
    }

    /**
     * The label is the key on the first line and the formatted percentage on the second. A null
     * entry leaves the circle's text unchanged.
     */
    private void setCircleText(TextView textView, Map.Entry<String, Float> entry) {
        if (entry != null) {
            textView.setText((String) entry.getKey() + "\n" + NumberFormatter.formatPercent(entry.getValue().floatValue()));
        }

    }

    /**
     * Clears every layout first so that a repeated setupDataView does not stack duplicate rows.
     * Each of the three layouts ends up with exactly two rows.
     */
    private void populateLayouts() {
        countryLayout.removeAllViews();
        areaLayout.removeAllViews();
        grapesLayout.removeAllViews();

        for (HomePageOwnerType ownerType : HomePageOwnerType.values()) {
            // Inflating with the parent and false uses the parent's layout params without
            // attaching the view, and addView then attaches it once.
            View container = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_similarity_circle_view,
                    this.countryLayout, false);
            this.countryLayout.addView(container);
            this.bindCircleViews(container, SimilarityType.Country, ownerType);
        }

        for (HomePageOwnerType ownerType : HomePageOwnerType.values()) {
            View container = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_similarity_circle_view,
                    this.areaLayout, false);
            this.areaLayout.addView(container);
            this.bindCircleViews(container, SimilarityType.Area, ownerType);
        }

        for (HomePageOwnerType ownerType : HomePageOwnerType.values()) {
            View container = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_similarity_circle_view,
                    this.grapesLayout, false);
            this.grapesLayout.addView(container);
            this.bindCircleViews(container, SimilarityType.Grapes, ownerType);
        }

    }

    @Override
    protected PageDataProvider createDataProvider() {
        return this.getNetworkProvider();
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.userInfo = (UserInfoModel) intent.getSerializableExtra("user.info.model");
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        this.selfIcon = (CircleImageView) this.rootView.findViewById(R.id.similarity_self_icon);
        this.selfNick = (TextView) this.rootView.findViewById(R.id.similarity_self_nick);
        this.compAuthorIcon = (CircleImageView) this.rootView.findViewById(R.id.similarity_compauthor_icon);
        this.compAuthorNick = (TextView) this.rootView.findViewById(R.id.similarity_compauthor_nick);
        // The left side always shows the signed-in user from UserManager, and the right side shows
        // the user passed in the intent.
        UserInfoModel selfInfo = UserManager.getInstance().getUserInfo();
        ImageLoader.displayImage(selfInfo.headPic, this.selfIcon, R.drawable.png_common_usericon);
        this.selfNick.setText(selfInfo.nickname);
        ImageLoader.displayImage(this.userInfo.headPic, this.compAuthorIcon, R.drawable.png_common_usericon);
        this.compAuthorNick.setText(this.userInfo.nickname);
        // populateLayouts uses these three layouts, so initViews must run before setupDataView.
        this.countryLayout = (LinearLayout) this.rootView.findViewById(R.id.similarity_layout_country);
        this.areaLayout = (LinearLayout) this.rootView.findViewById(R.id.similarity_layout_area);
        this.grapesLayout = (LinearLayout) this.rootView.findViewById(R.id.similarity_layout_grapes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_similarity;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        this.populateLayouts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is told only about the compared user, and any data for the signed-in user
        // comes from the provider's own request.
        this.provider.setReqCompAuthorUserId(this.userInfo.userId);
        this.provider.setReqCompAuthorUserType(this.userInfo.userType);
    }

    /**
     * Returns the field instance, so the provider that loads data is the same one whose model
     * bindCircleViews reads.
     */
    protected PageDataNetworkProvider getNetworkProvider() {
        return this.provider;
    }
}
}
