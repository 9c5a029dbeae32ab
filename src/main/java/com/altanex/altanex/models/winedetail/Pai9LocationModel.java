/*
 * Location of a Pai9WineModel entry. lat and lng are kept as strings, so they must be parsed
 * before any numeric use.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9LocationModel extends BaseDataModel {
    private static final long serialVersionUID = 7655749799463920816L;
    public String city;
    public String lat;
    public String lng;
    public String province;
    public String road;
}
