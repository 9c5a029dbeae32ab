/*
 * Offers five invite buttons. The phone button opens a contact picker with request code 1. When
 * the result arrives, the picked number receives an SMS containing the invite text and a download
 * link. The QQ, WeChat, Weibo and WeChat-moments buttons each map to a share type that is passed
 * to `ShareManager`. The host activity forwards results to this fragment.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.PathUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.view.winedetail.ShareWindowView;

public class FriendInviteFragment extends BaseFragment {

    private TextView qqButton;
    private TextView wechatButton;
    private TextView weiboButton;
    private TextView wxGroupButton;
    private TextView phoneButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_invite;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        qqButton = (TextView) rootView.findViewById(R.id.invite_qq);
        wechatButton = (TextView) rootView.findViewById(R.id.invite_wechat);
        weiboButton = (TextView) rootView.findViewById(R.id.invite_weibo);
        wxGroupButton = (TextView) rootView.findViewById(R.id.invite_wxgroup);
        phoneButton = (TextView) rootView.findViewById(R.id.invite_phone);

        // The fragment is the click listener for all five buttons, and `onClick` tells them apart
        // by identity.
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        wxGroupButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == phoneButton) {
            // Request code 1 is used for the contact pick.
            ActivityNavigator.startActivityForResultWithTransition(getActivity(), BundleFactory.createContactPickIntent(), 1);

        } else {
            // Each of the four non-phone buttons sets a type, because only these five views have
            // this listener.
            ShareWindowView.ShareType type = null;
            if (v == qqButton) {
                type = ShareWindowView.ShareType.QQFriend;

            } else if (v == wechatButton) {
                type = ShareWindowView.ShareType.WeiChatFriend;

            } else if (v == weiboButton) {
                type = ShareWindowView.ShareType.SinaWeiBo;

            } else if (v == wxGroupButton) {
                type = ShareWindowView.ShareType.WeiChatFriendGroup;

            }
            ShareManager.getInstance().share(type);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The number is read from the returned intent; when it is empty, for example because the
        // picker was cancelled, no SMS is sent.
        String reponsePhoneNumber = PathUtil.getPhoneFromContact(data, getActivity());
        if (!StringUtils.isEmpty(reponsePhoneNumber)) {
            PathUtil.sendSms(reponsePhoneNumber,
                    "0元拍卖淘好酒，读懂酒标靠拍酒\n\n" + "http://a.app.qq.com/o/simple.jsp?pkgname=com.altanex.altanex", getActivity());
        }
    }
}
