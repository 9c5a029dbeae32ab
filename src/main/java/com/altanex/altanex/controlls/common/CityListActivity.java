/*
 * Shows a pinned-section list of cities, with the hot cities first and the full city list after
 * them, and a letter bar beside the list. Items of type 1 are section headers. Their titles are
 * mapped to list positions in indexMap, and taps on them are ignored. Tapping any other entry
 * stores its title as the current city, broadcasts a city-change action and closes the screen.
 */
package com.altanex.altanex.controlls.common;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.hb.views.PinnedSectionListView;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.gallery.AssetDataLoader;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.view.main.SeekBarLatterView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("位置选择");
		setContentFragment(new CityListActivity.CityListFragment());
	}

public static class CityListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	TextView letterText;
	PinnedSectionListView pinnedListView;
	HashMap<String, Integer> indexMap = new HashMap<String, Integer>();

	private SeekBarLatterView letterView;
	private List<CityItem> cityList = new ArrayList<CityItem>();

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// The hot list is the base and the full list is appended to it, so every position in
		// indexMap counts the hot entries first.
		cityList = AssetDataLoader.loadHotCityList();
		cityList.addAll(AssetDataLoader.loadCityList());

		for (int i = 0; i < cityList.size(); i++) {
			CityItem item = cityList.get(i);
			// Only header rows are indexed. For example, a header titled X at position 12 maps X
			// to 12. If two headers share a title, the later position wins.
			if (item.type == 1) {
				indexMap.put(item.title, i);
			}
		}
	}

	@Override
	protected void initViews(ViewGroup view, Bundle savedInstanceState) {
		letterText = (TextView) rootView.findViewById(R.id.lattertext);
		pinnedListView = (PinnedSectionListView) rootView.findViewById(R.id.pinnedlistview);
		pinnedListView.setShadowVisible(false);

		letterView = (SeekBarLatterView) rootView.findViewById(R.id.seekbarlatterview);

		// The adapter is given the same list that indexMap was built from, so the indexed
		// positions match the list rows.
		pinnedListView.setAdapter(new PinnedCityAdapter(getActivity(), cityList));

		pinnedListView.setOnItemClickListener(this);

		// 字母点击事件
		letterView.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_friendsadd_choicecity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityItem obj = (CityItem) parent.getAdapter().getItem(position);
		// Header rows cannot be selected. Only a city row changes the shared location and fires
		// the broadcast.
		if (obj.type != 1) {
			LocationManager.getInstance().getCity().city = obj.title;
			LocalBroadcasts.sendAction("action.location.city.change");
			finish2();
		}
	}

}
}
