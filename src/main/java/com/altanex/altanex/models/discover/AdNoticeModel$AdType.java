package com.altanex.altanex.models.discover;

/**
 * Project : altanex.
 * Description : 弹出广告类型
 */
public enum AdNoticeModel$AdType {
    /**
     * 未知
     */
    NULL("-1"),
    /**
     * 文本
     */
    Text("2"),
    /**
     * 中将
     */
    ZhongJiang("1");
    /**
     * Raw string code matched exactly by valueOfType; "1" is a win notice, "2" is text.
     */
    String type;

    AdNoticeModel$AdType(String type) {
        this.type = type;
    }

    /**
     * Exact, case-sensitive match on the code. A null or unmatched code returns NULL, never null,
     * so callers can switch on the result.
     */
    public static AdNoticeModel$AdType valueOfType(String type) {
        for (AdNoticeModel$AdType t : AdNoticeModel$AdType.values()) {
            if (t.type.equals(type)) {
                return t;
            }
        }
        return NULL;
    }
}
