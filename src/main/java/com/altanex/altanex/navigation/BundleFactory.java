/*
 * Builds the Intents and Bundles that screens pass to one another, each method writing its
 * arguments under fixed string keys. The receiving screen has to read each value back with the
 * same key and value type. Some builders are layered, one creating a Bundle and the next adding
 * keys to it: payOrderIdBundle, payOrderEditBundle and payOrderActionBundle; pai9WineBundle and
 * pai9WineInfoBundle; cameraExecuteBundle and cameraCaptureBundle. Several keys are shared between
 * methods with different value types, such as 'activity.intent.type.from' and 'pay.success.type',
 * so a reader must know which builder produced the Bundle. Only the homepage defaults path reads
 * shared state, the current user held by UserManager.
 */
package com.altanex.altanex.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.altanex.altanex.controlls.common.AddressEditsActivity;
import com.altanex.altanex.controlls.common.AddressManagerActivity;
import com.altanex.altanex.controlls.common.BindPhoneActivity;
import com.altanex.altanex.controlls.common.SelectMode;
import com.altanex.altanex.controlls.live.rtmprecord.LiveRecordActivity;
import com.altanex.altanex.controlls.live.rtmpviewer.LiveViewersActivity;
import com.altanex.altanex.controlls.main.discover.AddressEntry;
import com.altanex.altanex.controlls.main.discover.DiscoverCategory;
import com.altanex.altanex.controlls.main.message.MessageType;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.controlls.tabmine.LogDuo9Activity;
import com.altanex.altanex.controlls.main.mine.OrderStatus;
import com.altanex.altanex.controlls.main.mine.RegisterMode;
import com.altanex.altanex.controlls.pay.PayResultActivity;
import com.altanex.altanex.controlls.tabmine.MyOrderStatesActivity;
import com.altanex.altanex.controlls.setting.SettingType;
import com.altanex.altanex.controlls.tabsquare.QuestionReplyListActivity;
import com.altanex.altanex.controlls.user.LoginRegisterType;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.controlls.winedetail.WineInfoType;
import com.altanex.altanex.gallery.PraiseType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.manager.CheckVersionModel;
import com.altanex.altanex.models.message.NotificationModel.NotificationExtraModel;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;

import java.io.File;
import java.util.ArrayList;

/**
 * Bundle创建工厂
 * 
 */
public class BundleFactory {

    /**
     * photoPick 从本地相册选择
     */
    public static Intent createPickImageIntent() {
        // ACTION_PICK on the external images content URI asks the system for an image picker; the
        // chosen image comes back as the data URI of the result Intent.
        return new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * photoPick 从本地相册选择
     */
    public static Intent createImageSelectIntent(boolean needCamera, int maxNum, ArrayList<String> defaultSelects) {
        // No action or component is set, so the caller has to set the target activity class before
        // starting it; only the extras are filled here.
        Intent intent = new Intent();
        intent.putExtra("show_camera", needCamera);

        intent.putExtra("max_select_count", maxNum);

        // A maxNum of 0 selects SelectMode.Single and any other value selects Multi; for example,
        // maxNum 9 gives Multi with max_select_count 9, while 0 gives Single with max_select_count
        // 0.
        intent.putExtra("select_count_mode", maxNum == 0 ? SelectMode.Single : SelectMode.Multi);

        // A null list is replaced by an empty one, so default_result is always present and
        // non-null.
        if (defaultSelects == null) {
            defaultSelects = new ArrayList<String>();
        }
        intent.putExtra("default_result", defaultSelects);

        return intent;
    }

    /**
     * 联系人选择Intent
     */
    public static Intent createContactPickIntent() {
        // ACTION_PICK on the contacts content URI; the picked contact comes back as a URI in the
        // result data, which is then queried through the contacts provider.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        return intent;
    }

    /**
     * 创建图片拍摄Intent
     * 
     * @param saveBitmapPath
     *            照片保存路径
     */
    public static Intent createImageCaptureIntent(String saveBitmapPath) {
        // With EXTRA_OUTPUT set, the camera app writes the full picture to saveBitmapPath and the
        // result Intent need not carry a thumbnail, so the caller reads the file at that path
        // afterwards.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定存储路径，这样就可以保存原图了
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(saveBitmapPath)));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, "1");
        return intent;
    }

    public static Bundle addressBundle(AddressEntry address) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay.order.address.model", address);
        return bundle;
    }

    /**
     * The friend goes under 'user.info.model', the same key userFollowBundle uses, so a screen
     * reading that key can take either Bundle; a null chatExtra is still written as a null entry.
     */
    public static Bundle chatBundle(ChatWithType chatType, UserInfoModel friend, BaseDataModel chatExtra) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chat.withwho.enmu.type", chatType);
        bundle.putSerializable("chat.withwho.extra", chatExtra);
        bundle.putSerializable("user.info.model", friend);
        return bundle;
    }

    public static Bundle chatBundle(ChatWithType chatType, UserInfoModel friend) {
        // Passes a null extra, so 'chat.withwho.extra' exists but reads back as null.
        return chatBundle(chatType, friend, null);
    }

    public static Bundle messageFragmentBundle(final MessageType type) {
        Bundle bundle = new Bundle();
        // Stores the type's code string rather than the enum, so the receiver has to map the code
        // back itself; a null type throws NullPointerException on getCode().
        bundle.putString("message.replace.fragment.type", type.getCode());
        return bundle;
    }

    public static Bundle shoppingStateBundle(final OrderStatus status) {
        Bundle bundle = new Bundle();
        // Enums such as OrderStatus go in with putSerializable, so the receiver casts the result
        // of getSerializable back to the enum.
        bundle.putSerializable("activity.shoppingstate.inner.type", status);
        return bundle;
    }

    public static Bundle myRecordBundle(final LogDuo9Activity.TabType status) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity.myrecord.inner.type", status);
        return bundle;
    }

    public static Bundle myInfoBundle(final RegisterMode mode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("myinfo.inner.type", mode);
        return bundle;
    }

    public static Bundle settingBundle(final SettingType settingType) {
        Bundle bundle = new Bundle();
        // Like loginRegisterBundle and messageFragmentBundle, this writes the enum's string value,
        // while most other enums here go in with putSerializable, so getString is the matching
        // read.
        bundle.putString("setting.ui.type", settingType.getValue());
        return bundle;
    }

    public static Bundle loginRegisterBundle(final LoginRegisterType type) {
        Bundle bundle = new Bundle();
        bundle.putString("user.login.reg.type", type.getValue());
        return bundle;
    }

    /**
     * Both duobaoBundle overloads end with a tabwine Duo9Model under 'duobao.model', so the
     * receiver sees one type whichever overload was called.
     */
    public static Bundle duobaoBundle(final Duo9Model duo9Model) {
        Bundle bundle = new Bundle();
        // The lottery screens read the tabwine Duo9Model: the same fields, copied over.
        bundle.putSerializable("duobao.model", JsonModelParser.fromJson(JsonModelParser.toJson(duo9Model),
                com.altanex.altanex.models.tabwine.Duo9Model.class));
        return bundle;
    }

    public static Bundle pai9WineBundle(final Pai9WineModel wineModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pai9.wine.object", wineModel);
        return bundle;
    }

    public static Bundle pai9WineInfoBundle(final Pai9WineModel wineModel, final WineInfoType infoType) {
        // Builds on pai9WineBundle, so the result holds the wine under 'pai9.wine.object' plus the
        // info type as its string value.
        Bundle bundle = pai9WineBundle(wineModel);
        bundle.putString("pai9.wine.information.type", infoType.getValue());
        return bundle;
    }

    public static Bundle apkDownloadBundle(final CheckVersionModel versionModel) {
        Bundle bundle = new Bundle();
        // The whole version-check model travels as one Serializable, so it and every field it
        // holds must stay serializable.
        bundle.putSerializable("apk.download.model", versionModel);
        return bundle;
    }

    public static Bundle notificationBundle(final NotificationExtraModel remoteModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("message.notification.model", remoteModel);
        return bundle;
    }

    public static Bundle paimaiWineBundle(final PaimaiWineModel wine) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pai9.paimai.wine.model", wine);
        return bundle;
    }

    public static Bundle userFollowBundle(final UserInfoModel friend, final boolean currentState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user.info.model", friend);
        bundle.putBoolean("user.info.user.follow.state", currentState);
        return bundle;
    }

    public static Bundle cameraCaptureBundle(final String path) {
        // Starts from cameraExecuteBundle(true), so every capture Bundle carries
        // 'camera.should.execute' set to "1" next to the path.
        Bundle bundle = cameraExecuteBundle(true);
        bundle.putString("camera.intent.extra.bitmap.path", path);
        return bundle;
    }

    /**
     * 商品规格及数量修改
     * 
     * @param productId
     * @param productCount
     * @param bagCount
     */
    public static Bundle shoppingProductBundle(String productId, int productCount, int bagCount) {
        // Keys must be read back exactly as written, including the 'tatoal' spelling of the
        // bag-count key.
        Bundle bundle = new Bundle();
        bundle.putString("action.extra.shopping.product.id", productId);
        bundle.putInt("action.extra.shopping.product.count", productCount);
        bundle.putInt("action.extra.shopping.tatoal.count", bagCount);
        return bundle;
    }

    public static Bundle paySuccessBundle(final String orderId, final DiscoverCategory category) {
        // The null extras argument still resolves to the DiscoverCategory overload, because the
        // static type of category picks it.
        return paySuccessBundle(orderId, category, null);
    }

    public static Bundle paySuccessBundle(final String orderId, final DiscoverCategory category,
            final BaseDataModel extras) {
        Bundle bundle = new Bundle();
        bundle.putString("pay.order.id", orderId);
        bundle.putSerializable("pay.success.type", category);
        // Both paySuccessBundle families write 'pay.success.type', one with a DiscoverCategory and
        // one with a PayResultActivity.PayResultType, so the receiver must check the runtime type
        // of what it reads; null extras are stored as a null entry.
        bundle.putSerializable("pay.success.extra", extras);
        return bundle;
    }

    public static Bundle paySuccessBundle(final String orderId, final PayResultActivity.PayResultType payType) {
        return paySuccessBundle(orderId, payType, null);
    }

    public static Bundle paySuccessBundle(final String orderId, final PayResultActivity.PayResultType payType,
            final BaseDataModel extras) {
        Bundle bundle = new Bundle();
        bundle.putString("pay.order.id", orderId);
        bundle.putSerializable("pay.success.type", payType);
        bundle.putSerializable("pay.success.extra", extras);
        return bundle;
    }

    public static Bundle orderStateBundle(final MyOrderStatesActivity.OrderState state) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity.myorder.fragment.tab.type", state);
        return bundle;
    }

    /**
     * 多语音上传
     * 
     * @param responseHttp
     * @param productId
     */
    public static Bundle voiceUploadBundle(final String responseHttp, final String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("voice.upload.response.http", responseHttp);
        bundle.putString("action.extra.pai9.pid", productId);
        return bundle;
    }

    /**
     * Plain web page: no extra model, default type.
     */
    public static Bundle webViewBundle(final String title, final String url) {
        return webViewBundle(title, url, null, WebViewType.Default);
    }

    public static Bundle webViewBundle(final String title, final String url, final BaseDataModel extraModel,
            final WebViewType webType) {
        // favId defaults to an empty string, not null, when the Bundle is built through this
        // overload or the two-argument one.
        return webViewBundle(title, url, extraModel, webType, "");
    }

    public static Bundle webViewBundle(final String title, final String url, final BaseDataModel extraModel,
            final WebViewType webType, String favId) {
        Bundle bundle = new Bundle();
        bundle.putString("web.view.title", title);
        bundle.putString("web.view.url", url);
        // extraModel may be null, as the two-argument overload passes it; the key is written
        // either way and reads back null.
        bundle.putSerializable("web.view.extras.object", extraModel);
        bundle.putSerializable("web.view.type", webType);
        bundle.putString("web.view.fav.id", favId);
        return bundle;
    }

    public static Bundle homepageBundle(String userId, String userType, String myUserId, String myUserType) {
        Bundle bundle = new Bundle();
        bundle.putString("homepage.extra.userid", userId);
        bundle.putString("homepage.extra.usertype", userType);
        bundle.putString("homepage.extra.visitor.userid", myUserId);
        // The last two keys hold the visitor rather than the profile owner;
        // homepageBundleWithDefaults fills them from the current user when they are left empty.
        bundle.putString("homepage.extra.visitor.usertype", myUserType);

        return bundle;
    }

    /**
     * shopping_order_edit.表示能不能编辑付款信息
     * 
     * @param orderId
     */
    public static Bundle payOrderEditBundle(String orderId, boolean shouldEdit) {
        Bundle bundle = payOrderIdBundle(orderId);
        bundle.putBoolean("pay.order.should.edit", shouldEdit);
        return bundle;
    }

    public static Bundle payOrderActionBundle(String orderId, boolean shouldEdit, OrderStatus actionType) {
        // Each layer keeps the keys of the one below: payOrderIdBundle writes 'pay.order.id',
        // payOrderEditBundle adds the edit flag, and this method adds the OrderStatus under
        // 'pay.order.intent.action.type'.
        Bundle bundle = payOrderEditBundle(orderId, shouldEdit);
        bundle.putSerializable("pay.order.intent.action.type", actionType);
        return bundle;
    }

    public static Bundle praiseBundle(String id, boolean isPraise, PraiseType type) {
        Bundle bundle = new Bundle();
        bundle.putString("praise.id", id);
        bundle.putBoolean("praise.state", isPraise);
        bundle.putSerializable("praise.action.type", type);
        return bundle;
    }

    public static Bundle galleryBundle(ArrayList<PhotoEntry> photoEntries) {
        // Defaults to the first photo, index 0, with the delete button hidden.
        return galleryBundle(photoEntries, 0, false);
    }

    /**
     * 图片排列Bundle
     * 
     * @param photoEntries
     * @param defaultIndex
     */
    public static Bundle galleryBundle(ArrayList<PhotoEntry> photoEntries, int defaultIndex, boolean canDeleted) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gallery.image.array.list", photoEntries);
        // defaultIndex is stored as given, with no range check against photoEntries; photoEntries
        // itself may be null and is written as a null entry.
        bundle.putInt("gallery.image.array.default.index", defaultIndex);
        bundle.putBoolean("gallery.image.array.show.delete.button", canDeleted);
        return bundle;
    }

    /**
     * 拍照预览Bundle
     * 
     * @param shouldExecute
     *            表示界面Resume的时候，是否执行拍照流程
     */
    public static Bundle cameraExecuteBundle(final boolean shouldExecute) {
        Bundle bundle = new Bundle();
        // The flag is a string, "1" for true and "0" for false, so readers compare strings instead
        // of calling getBoolean.
        bundle.putString("camera.should.execute", shouldExecute ? "1" : "0");
        return bundle;
    }

    public static Bundle pai9WineObjectBundle(Pai9WineModel wine) {
        // Returns the same Bundle as pai9WineBundle, with the key 'pai9.wine.object'.
        return pai9WineBundle(wine);
    }

    public static Bundle defaultHomepageBundle(String userId, String userType) {
        // Empty visitor fields make homepageBundleWithDefaults take both values from the logged-in
        // user.
        return homepageBundleWithDefaults(userId, userType, "", "");
    }

    public static Bundle homepageBundleWithDefaults(String userId, String userType, String myUserId, String myUserType) {

        // Each visitor field is filled on its own when StringUtils.isEmpty reports it empty, so
        // passing only myUserId keeps it and takes the type from UserManager. getUserInfo() is
        // dereferenced directly, so a user must already be loaded.
        if (StringUtils.isEmpty(myUserId)) {
            myUserId = UserManager.getInstance().getUserInfo().userId;
        }

        if (StringUtils.isEmpty(myUserType)) {
            myUserType = UserManager.getInstance().getUserInfo().userType;
        }

        return homepageBundle(userId, userType, myUserId, myUserType);
    }

    public static Bundle privacyPolicyBundle() {
        // A plain web view with a fixed title and page, no extra model and the default
        // WebViewType.
        return webViewBundle("拍酒协议", "http://www.app.example/ios/privacy.html", null, WebViewType.Default);
    }

    public static Bundle wineYearChangeBundle(String year) {
        Bundle bundle = new Bundle();
        bundle.putString("action.extra.wine.year.change", year);
        return bundle;
    }

    public static Bundle userInfoBundle(String userId, String userType) {
        Bundle bundle = new Bundle();
        bundle.putString("user.info.user.id", userId);
        bundle.putString("user.info.user.type", userType);
        return bundle;
    }

    public static Bundle wineSearchBundle(String hotWord, String hotWordHint) {
        Bundle bundle = new Bundle();
        bundle.putString("wine.search.hot.word", hotWord);
        bundle.putString("wine.search.hot.word.hint", hotWordHint);
        return bundle;
    }

    public static Bundle duobaoBundle(final com.altanex.altanex.models.tabwine.Duo9Model duo9Model) {
        Bundle bundle = new Bundle();
        // Stores the tabwine model as passed; the discover overload above converts into this type
        // before storing it under the same key.
        bundle.putSerializable("duobao.model", duo9Model);
        return bundle;
    }

    public static Bundle addressManagerBundle(AddressManagerActivity.AddressManagerType type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity.addressmanager.from.inner.type", type);
        return bundle;
    }

    public static Bundle addressEditBundle(AddressEditsActivity.AddressEditType type,
            AddressEditsActivity.EditAddressExtra address) {
        Bundle bundle = new Bundle();
        // 'activity.intent.type.from' is reused with a different enum by liveViewerBundle,
        // createRecordBundle and questionReplyListBundle, so each screen reads it as its own type.
        bundle.putSerializable("activity.intent.type.from", type);
        bundle.putSerializable("address.model", address);
        return bundle;
    }

    public static Bundle bindPhoneBundle(BindPhoneActivity.BindPhoneType type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bind.phone.inner.type", type);
        return bundle;
    }

    public static Bundle liveViewerBundle(String liveId, LiveViewersActivity.FromType fromType) {
        Bundle bundle = new Bundle();
        // 'live.id' is shared with createRecordBundle, so the viewer screen and the record screen
        // read the live id the same way.
        bundle.putString("live.id", liveId);
        bundle.putSerializable("activity.intent.type.from", fromType);
        return bundle;
    }

    public static Bundle createRecordBundle(LiveRecordActivity.PublishMode mode, String liveId) {
        Bundle bundle = new Bundle();
        bundle.putString("live.id", liveId);
        bundle.putSerializable("activity.intent.type.from", mode);
        return bundle;
    }

    public static Bundle supplierBundle(String supplierId) {
        Bundle bundle = new Bundle();
        bundle.putString("supplier.group.id", supplierId);
        return bundle;
    }

    public static Bundle giftCoinBundle(int coin) {
        Bundle bundle = new Bundle();
        // 'gift.pay.coin' and giftCoinNumBundle's 'action.extra.gift.coin.num' are separate keys,
        // so a Bundle from one does not answer a read of the other.
        bundle.putInt("gift.pay.coin", coin);
        return bundle;
    }

    public static Bundle giftCoinNumBundle(int coinNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("action.extra.gift.coin.num", coinNum);
        return bundle;
    }

    public static Bundle questionDiscuzBundle(String qmodelId) {
        Bundle bundle = new Bundle();
        // The question id and the whole QModel use different keys: 'question.qmodel.id' here and
        // 'question.qmodel' in replyAddBundle.
        bundle.putString("question.qmodel.id", qmodelId);
        return bundle;
    }

    public static Bundle questionReplyListBundle(String questionId,
            QuestionReplyListActivity.ReplyTabFragment.ReplyTabType tabType,
            QuestionReplyListActivity.ReplyListType listType) {
        Bundle bundle = new Bundle();
        // The question id goes under 'question.reply.cid', while the tab type and the list type
        // are stored as enums.
        bundle.putString("question.reply.cid", questionId);
        bundle.putSerializable("question.reply.ui.type", tabType);
        bundle.putSerializable("activity.intent.type.from", listType);
        return bundle;
    }

    public static Bundle replyAddBundle(QuestionDetailModel.QModel qmodel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question.qmodel", qmodel);
        return bundle;
    }

    public static Bundle pai9WinePidBundle(String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("pai9.wine.object.pid", pid);
        return bundle;
    }

    public static Bundle temaiGroupBundle(String groupId, String groupTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("temai.group.id", groupId);
        bundle.putString("temai.group.title", groupTitle);
        return bundle;
    }

    public static Bundle questionDetailBundle(String questionId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question.detail.id", questionId);
        return bundle;
    }

    /**
     * dingdan 订单id
     * 
     * @param orderId
     */
    public static Bundle payOrderIdBundle(String orderId) {
        Bundle bundle = new Bundle();
        // Base of the pay-order chain; the paySuccessBundle methods write the order id under this
        // same 'pay.order.id' key.
        bundle.putString("pay.order.id", orderId);
        return bundle;
    }

    public static Bundle temaiProductBundle(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("temai.product.id", productId);
        return bundle;
    }

    public static Bundle forgetPasswordBundle(String forgetPhone) {
        Bundle bundle = new Bundle();
        bundle.putString("forget.password.phone", forgetPhone);
        return bundle;
    }

}
