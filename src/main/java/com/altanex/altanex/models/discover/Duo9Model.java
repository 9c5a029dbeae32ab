/*
 * Draw entry model combining item text, counts, progress, the winning user, draw times and reused
 * intro and picture lists. The nested DuobaoState enum maps the integer rate field to a state and
 * its display text, with rate starting at the UnKnow state 0.
 */
package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：中将广告信息
 */
public class Duo9Model extends PullRefreshDataModel {

    public String title;
    public String subtitle;
    public int id;
    public int quantity;
    public int need;
    public int total;
    /**
     * 进度
     */
    public int advance = 0;
    /**
     * 进度状态
     */
    public int rate = Duo9Model.DuobaoState.UnKnow.state;
    /**
     * 中将用户
     */
    public UserInfoModel win_user = new UserInfoModel();

    public String shareLink;

    public String next_phase;

    public String issue_number;

    public String rule;

    public Object win_number;

    /**
     * These lists start empty rather than null.
     */
    public List<Integer> nums = new ArrayList<>();

    public List<PaimaiWineModel.IntroModel> intro = new ArrayList<>();

    public List<SangouWineModel.TagsEntity.GoodsEntity.PicsEntry> pics = new ArrayList<>();

    public String end_time;

    /**
     * 后台时间
     */
    public String server_time;

    /**
     * 开奖时间
     */
    public String draw_time;

    /**
     * 购物车中是否选中
     */
    public boolean isShoppingCartListIsCheck = true;

/**
 * Project : altanex.
 * Description : 多宝进行状态
 */
public enum DuobaoState {
    /**
     * State 0 with empty text; also the default of rate and the fallback of valueOf.
     */
    UnKnow(0, ""),
    DuobaoPlaying(1,"正行中"),
    WaitKaiJiang(2,"揭晓中"),
    YiKaiJiang(3,"中奖用户"),
    ;

    public int state;
    public String text;

    private DuobaoState(int pState, String pString){
        this.state = pState;
        this.text = pString;
    }

    /**
     * Overloads the enum's built-in valueOf(String) with an int lookup: 2 returns WaitKaiJiang,
     * while 0 or 7 returns UnKnow.
     */
    public static Duo9Model.DuobaoState valueOf(int state){
        for(Duo9Model.DuobaoState duobaoState : values()){
            if(duobaoState.state == state){
                return duobaoState;
            }
        }

        return UnKnow;
    }

}
}
