/*
 * Opens a goods item's detail screen chosen by its type. Duobao items first fetch their detail by
 * bid, with a loading dialog, and open the detail screen from the parsed model. Paimai items are
 * loaded through PaimaiInfoLoader and opened once loaded. Every other or unknown type opens the
 * temai screen at once, with the id as a string.
 */
package com.altanex.altanex.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.gallery.PaimaiInfoListenerAdapter;
import com.altanex.altanex.gallery.PaimaiInfoLoader;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity.GoodsEntity.GoodType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 打开一件商品的详情: 按商品类型 (JSON_TYPE) 打开夺宝、拍卖或特卖详情 (同 controlls.pay.GoodsTagClickListener).
 */
public class GoodsHelper {

    public static void openGoods(final Activity activity, GoodsEntity goods) {
        // Only Duobao and Paimai are tested, so whatever valueOfType returns for any other
        // JSON_TYPE falls to the last branch.
        GoodType type = GoodType.valueOfType(goods.JSON_TYPE);
        if (type == GoodType.Duobao) {
            // 夺宝: 先取详情, 再打开
            JsonRequest.post(ApiAction.DuoBaoDetail, RequestBuilder.withBid(goods.id), new SimpleResponseListener() {
                private Dialog loadingDialog;

                // The reference is cleared only after an actual dismiss; if the activity is
                // finishing the dialog is left as is.
                private void dismissLoading() {
                    if (loadingDialog != null && !activity.isFinishing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }

                @Override
                public void onStart() {
                    loadingDialog = DialogFactory.createLoadingDialog(activity, "信息加载中,请稍候...");
                }

                @Override
                public void onSuccess(JSONObject response) {
                    dismissLoading();
                    // The detail model is read from the response's item field and passed to the
                    // screen through duobaoBundle.
                    Duo9Model duoBao = JsonModelParser.parseModel("item", response, Duo9Model.class);
                    ActivityNavigator.startActivityClass(activity, ActivityAction.Action_DuobaoDetailActivity, BundleFactory.duobaoBundle(duoBao));
                }

                @Override
                public void onFailure(String msg, JSONObject response, FailureType type) {
                    // A failed detail request only closes the dialog; no screen opens and no
                    // message is shown. Here type is the failure type, shadowing the goods type.
                    dismissLoading();
                }
            });
        } else if (type == GoodType.Paimai) {
            PaimaiInfoLoader.loadPaimaiInfo(goods.id, new PaimaiInfoListenerAdapter() {
                // Only the loaded case is handled; the adapter's other callbacks keep its
                // defaults.
                @Override
                public void onPaimaiLoaded(PaimaiWineModel wine) {
                    ActivityNavigator.startActivityClass(activity, ActivityAction.Action_PaimaiDetailActivity, BundleFactory.paimaiWineBundle(wine));
                }
            });
        } else {
            // 特卖 (以及未标类型的商品)
            Bundle bundle = BundleFactory.temaiProductBundle(String.valueOf(goods.id));
            ActivityNavigator.startActivityClass(activity, ActivityAction.Action_TemaiDetailActivity, bundle);
        }
    }
}
