package com.altanex.altanex.providers.winedetail;

public enum WineCompareProvider$CompareSearchTypeEnum {
    /**
     * These strings go into the request as they are, so changing them changes what the server
     * receives.
     */
    Recg("recg"),
    Searcher("searcher");
    public String searchType;

    WineCompareProvider$CompareSearchTypeEnum(String searchType) {
        this.searchType = searchType;
    }
}
