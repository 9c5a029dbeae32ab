/*
 * Backs the home image-sharing feed. It requests the Home endpoint with a refresh type and page
 * id, then parses the response into Pai9WineModel entries. parserJSON runs the inherited parse
 * first, keeps any non-empty tips text and prepares each entry's ads for display. The remaining
 * methods patch the in-memory entryList after user actions without reloading: each one searches
 * the list linearly by pid, by id or by author userId, and edits the matching model in place.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 首页晒图界面的数据provider
 */
public class SaiTabProvider extends PullRefreshDataNetworkProvider<Pai9WineModel> {

    /**
     * Holds the last non-empty tips string. It is null until some response carries tips, and an
     * empty or missing tips value in a later response leaves the old text in place.
     */
    private String mResponseTips;
    // 刷新请求类型，取值见 ZoneRefreshType

    private String mRequestRefreshType = ZoneRefreshType.Square.getType();

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.Home;
    }

    public void setRequestRefreshType(ZoneRefreshType requestRefreshType) {
        // Stores only the enum's string code, e.g. Follows becomes "2", which getRequestParam then
        // sends; a null argument throws here.
        this.mRequestRefreshType = requestRefreshType.getType();
    }


    public String getTips() {
        return mResponseTips;
    }

    /**
     * 获取接口访问时参数
     *
     * @return 参数对象
     */
    @Override
    public JSONObject getRequestParam() {
        // Built fresh on each request, so a refresh-type change takes effect on the next load; the
        // page id comes from the inherited getPageId.
        return RequestBuilder.homeParams(mRequestRefreshType, getPageId());
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Pai9WineModel.class;
    }

    /**
     * 解析特定数据
     *
     * @param result 需要解析的数据对象
     */
    @Override
    public void parserJSON(JSONObject result) {
        // Runs first so that entryList already holds the parsed entries the ad loop below walks.
        super.parserJSON(result);
        String tips = JsonUtils.getString("tips", result);
        if (!StringUtils.isEmpty(tips)) {
            mResponseTips = tips;
        }

        for (Pai9WineModel pai9Wine : entryList) {
            for (AdInfoModel ad : pai9Wine.ad) {
                // The ad name doubles as its display HTML. An ad is marked clickable only when it
                // has a non-empty url, and this loop never sets clickAble back to false. Every
                // entry's ad list must be non-null for the loop to run.
                ad.htmlAd = ad.name;
                if (!StringUtils.isEmpty(ad.url)) {
                    ad.clickAble = true;
                }
            }
        }
    }


    // delete a pai9Wine model by pid
    public void deleteModel(String pid) {
        // Removes only the first entry with this pid. The break right after remove ends the
        // for-each before its iterator can touch the changed list.
        for (Pai9WineModel pai9Wine : entryList) {
            if (pai9Wine.pid.equals(pid)) {
                entryList.remove(pai9Wine);
                break;
            }
        }
    }

    // delete a pai9Wine model
    public void deleteModel(Pai9WineModel pai9Wine) {
        // Uses List.remove(Object), which matches through the model's equals; if nothing matches,
        // the list is unchanged.
        entryList.remove(pai9Wine);
    }

    // update all fields of a pai9wine
    public void updateModel(Pai9WineModel newModel) {
        // Puts the new object at the first index whose pid matches, so any held reference to the
        // old entry no longer reflects the list; if no pid matches, nothing changes.
        for (int i = 0; i < entryList.size(); i++) {
            if (entryList.get(i).pid.equals(newModel.pid)) {
                entryList.set(i, newModel);
                break;
            }
        }
    }

    /**
     * Sets the voice on the first entry with this pid and leaves every other entry alone.
     */
    public void updateVoiceByPid(String voice, String pid) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel pai9WineModel = entryList.get(i);
            if (pai9WineModel.pid.equals(pid)) {
                pai9WineModel.voice = voice;
                entryList.set(i, pai9WineModel);
                break;
            }
        }
    }

    public void addPraiseToPai9Comment(String pid) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel pai9WineModel = entryList.get(i);
            if (pai9WineModel.pid.equals(pid)) {
                // Marks the owner comment liked with "1" and raises its count by one, e.g. 4
                // becomes 5.
                pai9WineModel.ownerComment.like = "1";
                pai9WineModel.ownerComment.likes = pai9WineModel.ownerComment.likes + 1;
                break;
            }
        }
    }

    public void removePraiseFromPai9Comment(String pid) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel pai9WineModel = entryList.get(i);
            if (pai9WineModel.pid.equals(pid)) {
                // Clears the liked flag to an empty string and lowers the count by one, e.g. 5
                // becomes 4.
                pai9WineModel.ownerComment.like = "";
                pai9WineModel.ownerComment.likes = pai9WineModel.ownerComment.likes - 1;
                break;
            }
        }
    }

    public void addPraiseToSaiTu(String id) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel pai9WineModel = entryList.get(i);
            // Sai-tu likes match entries on id, whereas the comment likes above match on pid.
            if (pai9WineModel.id.equals(id)) {
                pai9WineModel.like.like = "1";
                pai9WineModel.like.count = pai9WineModel.like.count + 1;
                // Inserts the current user at index 0, so the newest liker comes first in the
                // list.
                pai9WineModel.like.users.add(0, UserManager.getInstance().getUserInfo());
                break;
            }
        }
    }

    public void removePraiseFromSaiTu(String id) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel pai9WineModel = entryList.get(i);
            if (pai9WineModel.id.equals(id)) {
                pai9WineModel.like.like = "";
                pai9WineModel.like.count = pai9WineModel.like.count - 1;
                // Drops only the first liker whose userId equals the current user's. The inner
                // break ends the for-each right after remove, and the outer break then ends the
                // search.
                for (UserInfoModel userInfoModel : pai9WineModel.like.users) {
                    if (userInfoModel.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
                        pai9WineModel.like.users.remove(userInfoModel);
                        break;
                    }
                }
                break;
            }
        }
    }

    public void addWineComment(String pid) {
        try {
            for (int i = 0; i < entryList.size(); i++) {
                Pai9WineModel pai9WineModel = entryList.get(i);
                if (pai9WineModel.pid.equals(pid)) {
                    // commentCount is stored as text, so "5" becomes "6". A non-numeric value
                    // throws NumberFormatException, which is caught below, and the count stays
                    // unchanged.
                    int commentCount = Integer.parseInt(pai9WineModel.commentCount);
                    commentCount++;
                    pai9WineModel.commentCount = commentCount + "";
                    entryList.set(i, pai9WineModel);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSaiYiSaiComment(String id) {
        try {
            for (int i = 0; i < entryList.size(); i++) {
                Pai9WineModel pai9WineModel = entryList.get(i);
                if (pai9WineModel.id.equals(id)) {
                    // Here comment is numeric and is incremented directly on the entry matched by
                    // id.
                    pai9WineModel.comment++;
                    entryList.set(i, pai9WineModel);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other updates, this loop has no break, so every entry by that author is set to
     * unfollowed.
     */
    public void followFail(String userId) {
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel pai9Wine = entryList.get(i);
            if (pai9Wine.user.userId.equals(userId)) {
                pai9Wine.user.friend = UserInfoModel.FollowType.UnFollow.getFollowCode();
                entryList.set(i, pai9Wine);
            }
        }
    }


    public void removeFollow(String userId) {
        // Has the same effect as a failed follow: all of that user's entries revert to unfollowed.
        followFail(userId);
    }

    /**
     * Marks every entry by this author as followed and leaves entries by other authors untouched.
     */
    public void followSuccess(String userId) {
        LogUtil.debug("followSuccess userId=" + userId);
        for (int i = 0; i < entryList.size(); i++) {
            Pai9WineModel pai9Wine = entryList.get(i);
            if (pai9Wine.user.userId.equals(userId)) {
                pai9Wine.user.friend = UserInfoModel.FollowType.Followed.getFollowCode();
                entryList.set(i, pai9Wine);
            }
        }
    }

    /**
     * Maps each feed choice to the string code sent as the refresh type: Square "1", Follows "2",
     * City58 "3".
     */
    public enum ZoneRefreshType {
        Square("1"),
        Follows("2"),
        City58("3");

        private String mType;

        private ZoneRefreshType(String type) {
            this.mType = type;
        }

        public String getType() {
            return mType;
        }
    }

}
