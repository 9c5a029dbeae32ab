/*
 * Holds a grape list response with message and state strings; unlike those text fields, grapes
 * starts out null.
 */
package com.altanex.altanex.models.winedetal;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

public class GrapearrModel extends BaseDataModel {
    private static final long serialVersionUID = 1192216300234157335L;
    public String msg = "";
    public String state = "";
    public ArrayList<GrapesModel> grapes;
}
