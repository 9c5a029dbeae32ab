/*
 * Feeds an expandable list with KanWoModel groups. Each group row is a text view showing the
 * group's date. Its children are the group's MessageBoardModel entries, each showing the sender's
 * avatar, nickname and creation time, plus the intro when it is non-empty. Tapping an avatar reads
 * the entry stored in that view's tag and opens the sender's home page. Group and child ids are
 * just their positions.
 */
package com.altanex.altanex.controlls.main.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.models.message.KanWoModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Cells for Kanwo discuss
 */
class KanWoExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * Holds a private copy of the caller's list, so later changes to that list only reach the
	 * adapter through another setGroups call.
	 */
	private ArrayList<KanWoModel> groups;

	public KanWoExpandableAdapter(Context c, ArrayList<KanWoModel> data) {
		context = c;
		setGroups(data);
	}

	public void setGroups(ArrayList<KanWoModel> data) {
		// A null list becomes an empty one, so the count and getter methods never dereference
		// null.
		if (data == null) {
			this.groups = new ArrayList<KanWoModel>();
		} else {
			this.groups = new ArrayList<KanWoModel>(data);
			this.notifyDataSetChanged();
		}
	}

	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).data.get(childPosition);
	}

	/**
	 * The child id is its index within its group, so the same id repeats across groups.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		View view = convertView;
		// Reuses the recycled row when one is passed in. Otherwise it inflates the child layout
		// without attaching it to the parent.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.view_message_kanwo_child_cell, null);
		}
		CircleImageView userPic = (CircleImageView) view.findViewById(R.id.kanwo_icon);
		TextView userName = (TextView) view.findViewById(R.id.kanwo_nick);
		TextView userTime = (TextView) view.findViewById(R.id.kanwo_time);
		TextView content = (TextView) view.findViewById(R.id.kanwo_intro);

		MessageBoardModel entry = groups.get(groupPosition).data.get(childPosition);

		// The entry rides on the avatar's tag, so the single onClick shared by all rows knows
		// whose page to open.
		userPic.setTag(entry);
		userPic.setOnClickListener(this);

		ImageLoader.display(entry.from.headPic, userPic, R.drawable.png_common_usericon);
		userName.setText(entry.from.nickname);
		userTime.setText(entry.create_time);
		content.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(entry.from.intro)) {
			content.setVisibility(View.VISIBLE);
			content.setText(entry.from.intro);
		} else {
			content.setVisibility(View.GONE);
		}
		return view;
	}

	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).data.size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.view_message_kanwo_group_cell, null);
		}
		// The group layout's root must itself be a TextView, since the inflated view is cast to
		// one directly.
		TextView textView = (TextView) view;
		textView.setText(groups.get(groupPosition).date);

		return view;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
		// In this adapter only the avatar views register this listener, and getChildView always
		// sets their tag to a MessageBoardModel first.
		MessageBoardModel entry = (MessageBoardModel) v.getTag();
		Bundle b = BundleFactory.defaultHomepageBundle(entry.from.userId, entry.from.userType);
		ActivityNavigator.startActivityClass(context, ActivityAction.Action_HomePageActivity, b);
	}
}
