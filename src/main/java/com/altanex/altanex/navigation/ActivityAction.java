/*
 * Maps each navigation constant to the Activity class it stands for. The constructor stores a
 * class literal and getActivityClass hands it back. WineHotelWineListClickListener, for example,
 * passes Action_WineInformationActivity to ActivityNavigator.startActivityClass. Each class
 * literal is resolved at compile time, so removing, renaming or moving a listed activity breaks
 * this file. Several constants point at the same class, so a class alone cannot tell which
 * constant was used. Two different classes that are both named WineSearchActivity are reached
 * through separate constants.
 */
package com.altanex.altanex.navigation;

import com.altanex.altanex.controlls.common.ChoiceImageActivity;
import com.altanex.altanex.controlls.common.CityListActivity;
import com.altanex.altanex.controlls.common.ImageGalleryActivity;
import com.altanex.altanex.controlls.common.Mp3RecordActivity;
import com.altanex.altanex.controlls.common.ScanningPhotoActivity;
import com.altanex.altanex.controlls.common.UserFansActivity;
import com.altanex.altanex.controlls.common.UserFollowActivity;
import com.altanex.altanex.controlls.common.demos.DemoActivity;
import com.altanex.altanex.controlls.friends.FriendsAddActivity;
import com.altanex.altanex.controlls.friends.SearchFriendActivity;
import com.altanex.altanex.controlls.homepage.HomePageActivity;
import com.altanex.altanex.controlls.homepage.SimilarityActivity;
import com.altanex.altanex.controlls.login.ForgotPassActivity;
import com.altanex.altanex.controlls.login.LoginActionBarActivity;
import com.altanex.altanex.controlls.login.LoginActivity;
import com.altanex.altanex.controlls.login.RegisterActivity;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.controlls.main.CameraPhotoActivity;
import com.altanex.altanex.controlls.main.discover.DuobaoCalcActivity;
import com.altanex.altanex.controlls.common.BindPhoneActivity;
import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity;
import com.altanex.altanex.controlls.main.discover.PaimaiHistoryActivity;
import com.altanex.altanex.controlls.main.discover.PaimaiListActivity;
import com.altanex.altanex.controlls.main.discover.PayAddressEditActivity;
import com.altanex.altanex.controlls.main.discover.PaySuccessActivity;
import com.altanex.altanex.controlls.tabsquare.QuestionAddActivity;
import com.altanex.altanex.controlls.tabsquare.QuestionDetailActivity;
import com.altanex.altanex.controlls.main.discover.SaiRecordActivity;
import com.altanex.altanex.controlls.main.discover.SaiYiSaiAddActivity;
import com.altanex.altanex.controlls.main.discover.SaiYiSaiDetailActivity;
import com.altanex.altanex.controlls.main.discover.TemaiDetailActivity;
import com.altanex.altanex.controlls.main.discover.TemaiGropuActivity;
import com.altanex.altanex.controlls.main.discover.TemaiListActivity;
import com.altanex.altanex.controlls.main.message.MessageActivity;
import com.altanex.altanex.controlls.main.message.chat.PrivateChatActivity;
import com.altanex.altanex.controlls.tabmine.LogCollectionActivity;
import com.altanex.altanex.controlls.tabmine.LogDuo9Activity;
import com.altanex.altanex.controlls.tabmine.MyInfoActivity;
import com.altanex.altanex.controlls.tabmine.MyOrderStatesActivity;
import com.altanex.altanex.controlls.tabmine.LogThinkActivity;
import com.altanex.altanex.controlls.tabmine.LogThinkfailActivity;
import com.altanex.altanex.controlls.tabmine.Log9pinActivity;
import com.altanex.altanex.controlls.tabmine.LogTasteActivity;
import com.altanex.altanex.controlls.pay.DBCoinPayHistoryActivity;
import com.altanex.altanex.controlls.pay.TemaiPayActivity;
import com.altanex.altanex.controlls.pay.YoHuiTicketActivity;
import com.altanex.altanex.controlls.search.WineSearchActivity;
import com.altanex.altanex.controlls.setting.SettingActivity;
import com.altanex.altanex.controlls.setting.WineHzActivity;
import com.altanex.altanex.controlls.webview.PushWebViewActivity;
import com.altanex.altanex.controlls.webview.WebViewActivity;
import com.altanex.altanex.controlls.winedetail.WineBuyActivity;
import com.altanex.altanex.controlls.winedetail.WineCompareActivity;
import com.altanex.altanex.controlls.winedetail.WineDetailActivity;
import com.altanex.altanex.controlls.winedetail.WineDetailFixActivity;
import com.altanex.altanex.controlls.winedetail.WineHotelWineListActivity;
import com.altanex.altanex.controlls.winedetail.WineInformationActivity;
import com.altanex.altanex.controlls.winedetail.WinePriceSelectActivity;
import com.altanex.altanex.controlls.common.AddressManagerActivity;
import com.altanex.altanex.controlls.common.AddressEditsActivity;
import com.altanex.altanex.controlls.tabmine.BusinessCertActivity;
import com.altanex.altanex.controlls.camera.CameraActivity;
import com.altanex.altanex.controlls.main.CameraViewActivity;
import com.altanex.altanex.controlls.pay.PaymentCoinActivity;
import com.altanex.altanex.controlls.tabwine.Duo9DetailActivity;
import com.altanex.altanex.controlls.tabwine.Duo9ListActivity;
import com.altanex.altanex.controlls.pay.PaymentDuo9Activity;
import com.altanex.altanex.controlls.pay.PayFapiaoActivity;
import com.altanex.altanex.controlls.setting.InventActivity;
import com.altanex.altanex.controlls.live.LiveGroupActivity;
import com.altanex.altanex.controlls.live.rtmprecord.LiveRecordActivity;
import com.altanex.altanex.controlls.live.rtmpviewer.LiveViewersActivity;
import com.altanex.altanex.controlls.user.LoginRegisterActivity;
import com.altanex.altanex.controlls.tabwine.MessagesTabActivity;
import com.altanex.altanex.controlls.pay.PaymentPaimaiActivity;
import com.altanex.altanex.controlls.pay.PayActivity;
import com.altanex.altanex.controlls.pay.PayResultActivity;
import com.altanex.altanex.controlls.pay.PaymentGiftActivity;
import com.altanex.altanex.controlls.tabsquare.QuesitonReplyAddActivity;
import com.altanex.altanex.controlls.tabsquare.QuestionDiscuzActivity;
import com.altanex.altanex.controlls.tabsquare.QuestionReplyListActivity;
import com.altanex.altanex.controlls.tabwine.SangouGroupListActivity;
import com.altanex.altanex.controlls.tabwine.ShopCartListActivity;
import com.altanex.altanex.controlls.tabshopcart.SupplierActivity;
import com.altanex.altanex.controlls.common.ThinkImageResultActivity;
import com.altanex.altanex.controlls.tabmine.VipPageActivity;
import com.altanex.altanex.controlls.discover.WineHotActivity;

/**
 * @function Activity类型
**/
public enum ActivityAction {
	/**
	 * values() and ordinal() follow declaration order, so inserting a constant in the middle
	 * shifts the ordinal of every later one.
	 */
	Action_ApplicationActivity(ApplicationActivity.class),
	Action_WebViewActivity(WebViewActivity.class),
	Action_WineDetailActivity(WineDetailActivity.class),
	Action_WineDetailFixActivity(WineDetailFixActivity.class),
	/**
	 * This is the constant WineHotelWineListClickListener sends, with a Chateau bundle, to open
	 * the wine information screen.
	 */
	Action_WineInformationActivity(WineInformationActivity.class),
	/**
	 * A constant's name does not always match its class. This one opens LogTasteActivity, and the
	 * MyRecord, MyScore and MyCollection constants below open LogThinkActivity, Log9pinActivity
	 * and LogCollectionActivity.
	 */
	Action_TasteActivity(LogTasteActivity.class),
	Action_SettingActivity(SettingActivity.class),
	Action_ScanningPhotoActivity(ScanningPhotoActivity.class),
	Action_RecordMp3Activity(Mp3RecordActivity.class),
	Action_HomePageActivity(HomePageActivity.class),
	Action_SimilarityActivity(SimilarityActivity.class),
	Action_MyInfoActivity(MyInfoActivity.class),
	Action_MyRecordActivity(LogThinkActivity.class),
	Action_MyScoreActivity(Log9pinActivity.class),
	Action_MyCollectionActivity(LogCollectionActivity.class),
	/**
	 * Opens MessageActivity from controlls.main.message, which is not the same as
	 * Action_MessagesActivity further down; that one opens MessagesTabActivity.
	 */
	Action_MessageActivity(MessageActivity.class),
	Action_PushWebActivity(PushWebViewActivity.class),
	Action_ImageGalleryActivity(ImageGalleryActivity.class),
	/**
	 * Opens LogThinkfailActivity. The constant name only labels the class literal, so the class
	 * given here alone decides which screen opens.
	 */
	Action_MyRecordFailWineEditActivity(LogThinkfailActivity.class),
	Action_FriendsAddActivity(FriendsAddActivity.class),
	Action_CityListActivity(CityListActivity.class),
	Action_SearchFriendActivity(SearchFriendActivity.class),
	Action_WinePriceSelectActivity(WinePriceSelectActivity.class),
	Action_WineBuyActivity(WineBuyActivity.class),
    	Action_WineHzActivity(WineHzActivity.class),
	Action_WineCompareActivity(WineCompareActivity.class),
	Action_WineHotelWineListActivity(WineHotelWineListActivity.class),
	Action_QuestionDetailActivity(QuestionDetailActivity.class),
	Action_QuestionAddActivity(QuestionAddActivity.class),
	Action_UserFollowActivity(UserFollowActivity.class),
	Action_UserFansActivity(UserFansActivity.class),
	Action_CameraPhotoActivity(CameraPhotoActivity.class),
	Action_LoginActivity(LoginActivity.class),
	Action_LoginActionBarActivity(LoginActionBarActivity.class),
	Action_RegisterActivity(RegisterActivity.class), 
	Action_ForgotPassActivity(ForgotPassActivity.class),
	Action_FPrivateChatActivity(PrivateChatActivity.class),
	/**
	 * Resolves to the imported controlls.search.WineSearchActivity. Action_WineSearchsActivity at
	 * the end opens the winedetail class of the same simple name.
	 */
	Action_WineSearchActivity(WineSearchActivity.class),
	Action_SaiYiSaiAddActivity(SaiYiSaiAddActivity.class),
	Action_SaiYiSaiDetailActivity(SaiYiSaiDetailActivity.class),
	Action_PaimaiDetailActivity(PaimaiDetailActivity.class),
	Action_BindPhoneActivity(BindPhoneActivity.class),
	Action_PaimaiHistoryActivity(PaimaiHistoryActivity.class),
	Action_PaySuccessActivity(PaySuccessActivity.class),
	Action_SaiRecordActivity(SaiRecordActivity.class),
	Action_ChoiceImageActivity(ChoiceImageActivity.class),
	Action_PayAddressEditActivity(PayAddressEditActivity.class),
	Action_PaimaiListActivity(PaimaiListActivity.class),
	Action_TemaiGroupActivity(TemaiGropuActivity.class),
	Action_TemaiDetailActivity(TemaiDetailActivity.class),
	/**
	 * Shares ShopCartListActivity with Action_ShopCartListActivity, so either constant launches
	 * the same screen.
	 */
	Action_ShoppingCartActivity(ShopCartListActivity.class),
	Action_TemaiPayActivity(TemaiPayActivity.class),
	Action_MyOrderActivity(MyOrderStatesActivity.class),
	Action_YoHuiTicketActivity(YoHuiTicketActivity.class),
	Action_TemaiListActivity(TemaiListActivity.class),
	Action_DemoActivity(DemoActivity.class),
	/**
	 * Shares Duo9DetailActivity with Action_Duo9DetailActivity below.
	 */
	Action_DuobaoDetailActivity(Duo9DetailActivity.class),
	Action_DuobaoCalcActivity(DuobaoCalcActivity.class),
	/**
	 * Shares PaymentDuo9Activity with Action_Duo9PaymentActivity below.
	 */
	Action_DuobaoPayActivity(PaymentDuo9Activity.class),
	Action_MyDuobaoActivity(LogDuo9Activity.class),
	Action_DBCoinPayHistoryActivity(DBCoinPayHistoryActivity.class),
	/**
	 * Shares PaymentCoinActivity with Action_CoinPaymentActivity below.
	 */
	Action_DBCoinPayActivity(PaymentCoinActivity.class),
	Action_AddressManagerActivity(AddressManagerActivity.class),
	Action_AddressEditsActivity(AddressEditsActivity.class),
	Action_BusinessCertActivity(BusinessCertActivity.class),
	Action_CameraActivity(CameraActivity.class),
	Action_CameraViewActivity(CameraViewActivity.class),
	Action_CoinPaymentActivity(PaymentCoinActivity.class),
	Action_Duo9DetailActivity(Duo9DetailActivity.class),
	Action_Duo9ListActivity(Duo9ListActivity.class),
	Action_Duo9PaymentActivity(PaymentDuo9Activity.class),
	Action_FapiaoActivity(PayFapiaoActivity.class),
	Action_InventActivity(InventActivity.class),
	Action_LiveGroupActivity(LiveGroupActivity.class),
	Action_LiveRecordActivity(LiveRecordActivity.class),
	Action_LiveViewerActivity(LiveViewersActivity.class),
	Action_LoginRegisterActivity(LoginRegisterActivity.class),
	/**
	 * Opens MessagesTabActivity from controlls.tabwine, not the MessageActivity used by
	 * Action_MessageActivity.
	 */
	Action_MessagesActivity(MessagesTabActivity.class),
	Action_PaimaiPaymentActivity(PaymentPaimaiActivity.class),
	Action_PayActivity(PayActivity.class),
	Action_PayResultActivity(PayResultActivity.class),
	Action_PaymentGiftActivity(PaymentGiftActivity.class),
	Action_QuesitonReplyAddActivity(QuesitonReplyAddActivity.class),
	Action_QuestionDiscuzActivity(QuestionDiscuzActivity.class),
	Action_QuestionReplyListActivity(QuestionReplyListActivity.class),
	Action_SanGouGroupListActivity(SangouGroupListActivity.class),
	Action_ShopCartListActivity(ShopCartListActivity.class),
	Action_SupplierActivity(SupplierActivity.class),
	Action_ThinkImageResultActivity(ThinkImageResultActivity.class),
	Action_VipPageActivity(VipPageActivity.class),
	Action_WineHotActivity(WineHotActivity.class),
	/**
	 * Written fully qualified because the import from controlls.search already takes the simple
	 * name WineSearchActivity.
	 */
	Action_WineSearchsActivity(com.altanex.altanex.controlls.winedetail.WineSearchActivity.class),
	/**
	 * The trailing comma before this semicolon is legal. A new constant goes on its own line above
	 * it, and the semicolon must still close the list before the field.
	 */
	;

	/**
	 * Assigned once in the constructor and never reassigned in this enum, though it is not
	 * declared final.
	 */
	private Class<?> activityClass ;
	
	/**
	 * Enum constructors are implicitly private, so the constants above are the only instances.
	 */
	ActivityAction(Class<?> clss){
		activityClass = clss ;
	}
	
	/**
	 * Returns a wildcard Class, so no type check ties the result to Activity; callers get the
	 * class literal exactly as stored.
	 */
	public Class<?> getActivityClass(){
		return activityClass ;
	}
}
