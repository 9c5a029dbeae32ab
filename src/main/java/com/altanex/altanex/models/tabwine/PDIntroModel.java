/*
 * Base for product detail models. It holds six intro lists: four of text-image beans with a URL
 * and content, and two of keyword-content pairs. The constructor creates all six lists empty, so
 * subclasses and readers get non-null lists.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;

import java.util.ArrayList;
import java.util.List;

public class PDIntroModel extends PullRefreshDataModel
{

    /**
     * Inherits a float width and height from TextImageProguardModel, so each bean carries those
     * beside its url and content.
     */
    public static class TextImageProguardBean extends TextImageProguardModel //拍卖酒详细介绍
    {
        public String url;
        public String content;
    }

    /**
     * Keyword and content pair, used by both hj and di.
     */
    public static class HjDiBean extends BaseDataModel
    {
        public String kw;
        public String content;
    }

    public PDIntroModel()
    {
        super();
        this.jp = new ArrayList<TextImageProguardBean>();
        this.hj = new ArrayList<HjDiBean>();
        this.di = new ArrayList<HjDiBean>();
        this.area = new ArrayList<TextImageProguardBean>();
        this.winery = new ArrayList<TextImageProguardBean>();
        this.ld = new ArrayList<TextImageProguardBean>();
    }

    /**
     * 特卖头部的介绍
     */
    public List<TextImageProguardBean> jp;

    /**
     * 获得独家 ：酒庄/酒窖/私藏
     */
    public List<TextImageProguardBean> ld;

    /**
     * 精华说明
     */
    public List<HjDiBean> hj;

    /**
     * 详细介绍
     */
    public List<HjDiBean> di;

    /**
     * 特色产区
     */
    public List<TextImageProguardBean> area;

    /**
     * 特色酒庄
     */
    public List<TextImageProguardBean> winery;
}
