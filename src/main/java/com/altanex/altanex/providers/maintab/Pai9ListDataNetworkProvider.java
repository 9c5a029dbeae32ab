/*
 * Backs the home-feed list, asking the Home endpoint for a page of Pai9WineModel entries filtered
 * by a zone code and keeping the server's tips text. After each parse, every entry's ads are
 * prepared for display. Its other methods edit the loaded entryList in place, so the screen can
 * show a comment, like, follow or delete right away without reloading. Entries are matched by pid,
 * or by id for the contest comment and contest-photo like methods; follow changes are matched by
 * the author's userId.
 */
package com.altanex.altanex.providers.maintab;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class Pai9ListDataNetworkProvider extends PullRefreshDataNetworkProvider<Pai9WineModel> {
    /**
     * Each zone maps to the string code sent as the request type: Square "1", Follows "2", City58
     * "3".
     */
    public enum ZoneRefreshType {
        Square("1"), Follows("2"),City58("3");

        public String getType() {
            return mType;
        }

        private String mType;

        ZoneRefreshType(String type) {
            this.mType = type;
        }

    }

    /**
     * Starts at Square's "1", so a provider whose zone was never set requests the square feed.
     */
    private String mRequestRefreshType = ZoneRefreshType.Square.getType();

    public String getTips() {
        return mResponseTips;
    }

    /**
     * Holds the last non-empty tips string from a response. It stays null until a response carries
     * tips.
     */
    private String mResponseTips;

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Pai9WineModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.Home;
    }

    @Override
    public JSONObject getRequestParam() {
        // Sends the current zone code together with the superclass page id, so a zone change takes
        // effect on the next request.
        return RequestBuilder.withTypeOnly(mRequestRefreshType, getPageId());
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        // The superclass fills entryList first, and the loop below relies on that.
        super.parserJSON(jsonObject);
        String tips = JsonUtils.getString("tips", jsonObject);
        // An empty or missing tips value leaves the earlier text in place rather than clearing it.
        if (!StringUtils.isEmpty(tips)) {
            mResponseTips = tips;
        }
        for (Pai9WineModel model : entryList) {
            for (AdInfoModel ad : model.ad) {
                // The ad's name is copied into htmlAd for display. An ad becomes clickable only
                // when it has a url; this code never sets clickAble back to false.
                ad.htmlAd = ad.name;
                if (!StringUtils.isEmpty(ad.url)) {
                    ad.clickAble = true;
                }
            }
        }
    }

    public void setRequestRefreshType(ZoneRefreshType type) {
        this.mRequestRefreshType = type.getType();
    }

    public void updateVoiceByPid(String voice, String pid) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel wineModel = entryList.get(i);
            // Only the first entry with this pid is updated.
            if (wineModel.pid.equals(pid)) {
                wineModel.voice = voice;
                entryList.set(i, wineModel);
                break;
            }
        }
    }

    public void updateModel(Pai9WineModel model) {
        for (int i = 0; i < entryList.size(); i++) {
            if (entryList.get(i).pid.equals(model.pid)) {
                entryList.set(i, model);
                break;
            }
        }

    }

    public void deleteModel(Pai9WineModel model) {
        entryList.remove(model);
    }


    /**
     * Removal happens inside a for-each loop, so the break right after it is needed to keep the
     * loop from stepping the iterator over a list that has just changed.
     */
    public void deleteModel(String pid) {

        for (Pai9WineModel model : entryList) {
            if (model.pid.equals(pid)) {
                entryList.remove(model);
                break;
            }

        }
    }

    public void addWineComment(String pid) {
        try {
            for (int i = 0; i < entryList.size(); i++) {
                Pai9WineModel wineModel = entryList.get(i);
                if (wineModel.pid.equals(pid)) {
                    // commentCount is kept as a string, so it is parsed, raised by one and turned
                    // back into a string ("4" becomes "5"). A value that cannot be parsed throws,
                    // is caught below, and leaves the count unchanged.
                    wineModel.commentCount = (Integer.parseInt(wineModel.commentCount) + 1) + "";
                    entryList.set(i, wineModel);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void addSaiYiSaiComment(String id){
        try {
            for (int i = 0; i < entryList.size(); i++) {
                Pai9WineModel wineModel = entryList.get(i);
                if (wineModel.id.equals(id)) {
                    // Unlike addWineComment, this counter is numeric and is raised directly on the
                    // entry whose id matches.
                    wineModel.comment++;
                    entryList.set(i, wineModel);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void followSuccess(String userId) {
        LogUtil.log("followSuccess userId=" + userId);
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel wineModel = entryList.get(i);
            // There is no break, so every entry by this author is marked Followed.
            if (wineModel.user.userId.equals(userId)) {
                wineModel.user.friend = UserInfoModel.FollowType.Followed.getFollowCode();
                entryList.set(i, wineModel);
            }
        }

    }

    public void removeFollow(String userId) {
        // Unfollowing and a failed follow both leave the author shown as UnFollow, so one routine
        // serves both.
        followFail(userId);
    }

    public void followFail(String userId) {

        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel wineModel = entryList.get(i);
            if (wineModel.user.userId.equals(userId)) {
                wineModel.user.friend = UserInfoModel.FollowType.UnFollow.getFollowCode();
                entryList.set(i, wineModel);
            }
        }
    }

    /**
     * 添加自己到赛图点赞列表
     */
    public void addPraiseToSaiTu(String id) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel wineModel = entryList.get(i);
            if (wineModel.id.equals(id)) {
                // Marks the current user as liking the entry, raises the count and puts the user's
                // info first in the likers list.
                wineModel.like.like = "1";
                wineModel.like.count += 1;
                wineModel.like.users.add(0, UserManager.getInstance().getUserInfo());
                break;
            }
        }
    }

    /**
     * 移除自己从赛图点赞列表
     */
    public void removePraiseFromSaiTu(String id) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel wineModel = entryList.get(i);
            if (wineModel.id.equals(id)) {
                wineModel.like.like = "";
                wineModel.like.count -= 1;
                // Only the first liker whose userId matches the current user is removed. The break
                // right after removal keeps the for-each from continuing over the changed list.
                for (UserInfoModel infoModel : wineModel.like.users) {
                    if (infoModel.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
                        wineModel.like.users.remove(infoModel);
                        break;
                    }
                }
                break;
            }
        }
    }


    public void addPraiseToPai9Comment(String pid) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel wineModel = entryList.get(i);
            if (wineModel.pid.equals(pid)) {
                // This changes only the owner comment's like flag and count; the entry's own like
                // data is left alone.
                wineModel.ownerComment.like = "1";
                wineModel.ownerComment.likes += 1;
                break;
            }
        }
    }

    public void removePraiseFromPai9Comment(String pid) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel wineModel = entryList.get(i);
            if (wineModel.pid.equals(pid)) {
                wineModel.ownerComment.like = "";
                wineModel.ownerComment.likes -= 1;
                break;
            }
        }
    }


}
