package com.altanex.altanex.models.discover;

/**
 * Project : altanex.
 * Description : 多宝进行状态
 */
public enum Duo9Model$DuobaoState {
    /**
     * State 0 with empty text is the fallback for unmatched codes.
     */
    UnKnow(0, ""),
    DuobaoPlaying(1,"正行中"),
    WaitKaiJiang(2,"揭晓中"),
    YiKaiJiang(3,"中奖用户"),
    ;

    public int state;
    public String text;

    private Duo9Model$DuobaoState(int pState, String pString){
        this.state = pState;
        this.text = pString;
    }

    /**
     * Overloads the built-in name lookup with an int lookup. Unknown codes return UnKnow rather
     * than throwing.
     */
    public static Duo9Model$DuobaoState valueOf(int state){
        for(Duo9Model$DuobaoState duobaoState : values()){
            if(duobaoState.state == state){
                return duobaoState;
            }
        }

        return UnKnow;
    }

}
