/*
 * Enumerates the server actions the client can call, with each constant holding the short action
 * name the server expects. The Java constant name and the path often differ: GetComments carries
 * getComments2 and ThirdLogin carries login, so only getPath yields the value meant for the
 * server. Each path is fixed when the enum class is initialized, because the single field is set
 * only by the constructor and no method reassigns it. Paths are not unique: SaiRercord and
 * MySaiTuHistory both carry myShowphoto, so a path alone cannot be mapped back to one constant.
 */
package com.altanex.altanex.api.endpoint;

/**
 * @Title: ApiAction
 * @Package com.altanex.altanex.http.api
 * @Description: 酒拍网站的api Action枚举
 */
public enum ApiAction {
    /**
     * 1.主页数据
     */
    Home("home"),
    /**
     * 2.评论列表
     */
    GetComments("getComments2"),
    /**
     * 3.评论接口
     */
    Comment("comment"),
    /**
     * 4.三方登录接口
     */
    ThirdLogin("login"),
    /**
     * 	5.传统登录接口
     */
    DefaultLogin2("login2"),
    /**
     * 6.手机注册接口
     */
    PhoneRegister("register2"),
    /**
     * 7.邮箱注册接口
     */
    EmailRegister("register"),
    /**
     * 8.报错接口
     */
    BaoError("error"),
    /**
     * 9.纠错接口
     */
    JiuError("correction"),
    /**
     * 10.我的统计
     */
    MyStat("myStat"),
    /**
     * 11.反馈接口
     */
    FeedBack("feedback"),
    /**
     * 12.图像识别接口
     */
    ImageAnalysis("pj"),
    /**
     * 13.语音接口
     */
    Voice("voice"),
    /**
     * 14.历史记录接口
     */
    HomePageRcordList("getHistory2"),
    /**
     * 15.我的评分接口
     */
    HomePageScoreList("myRatinged2"),
    /**
     * 16.消息列表接口
     */
    HomePageMessageLists("getMessages2"),
    /**
     * 17.我的信息接口
     */
    HomePageMyInfo("my"),
    /**
     * 18.修改头像接口
     */
    HomePageSimilarity("Similarity"),
    /**
     * 19.消息回复接口
     */
    HomePageComment("sendMessage"),
    /**
     * 20.修改用户信息
     */
    MyInfoChange("changeUserInfo"),
    /**
     * 21.上传头像
     */
    MyInfoAlbum("changeAlbum"),
    /**
     * 22.识别失败列表
     */
    RecordFailList("getfaillist2"),
    /**
     * 23.收藏列表
     */
    MyCollectionList("getCollection2"),
    /**
     * 24.添加收藏
     */
    Collection("collectUrl"),
    /**
     * 25.检测URL是否被收藏
     */
    QueryCollectionState("queryCollectUrl"),
    /**
     * 26.根据url删除收藏
     */
    DeleteCollectionByUrl("delCollectUrl"),
    /**
     * 27.删除自己的对评测文章的收藏
     */
    DeleteCollection("delCollect"),
    /**
     * 28.删除消息
     */
    DeleteMessage("delMessage"),
    /**
     * 29.删除PAI9记录和云端图像
     */
    DeletePai9Record("delete"),
    /**
     * 30.举报
     */
    Report("report"),
    /**
     * 31.谁看过我
     */
    WhoKanWo("trace2_new"),
    /**
     * 32.上传推送日志
     */
    PushLog("pushLog"),
    /**
     * 33.解析推送URL
     */
    ParserPushUrl("getActivityUrl"),
    /**
     * 34.获取未读消息个数
     */
    GetUnreadMessageCount("getUnreadCount"),
    /**
     * 35.修订酒的年份
     */
    FixWineYear("year"),
    /**
     * 36.识别失败发送速搞
     */
    RecordFailSpeed("telleditor"),
    /**
     * 37.闪屏请求
     */
    Splash("splash2"),
    /**
     * 38.检查版本信息
     */
    CheckVersion("version"),
    /**
     * 39.同步有客数据
     */
    SyncDataYouKeCastUser("switch"),
    /**
     * 40.添加好友关注
     */
    FriendAddFollow("addFriend"),
    /**
     * 41.取消好友关注
     */
    FriendRemoveFollow("delFriend"),
    /**
     * 42.PAI9列表的点赞
     */
    PraiseAdd_ToPai9("like"),
    /**
     * 43.PAI9列表取消点赞
     */
    PraiseDel_ToPai9("delLike"),
    /**
     * 44.赛图列表的点赞
     */
    PraiseAdd_ToSaiYiSai("addShowphotoLike"),
    /**
     * 45.赛图列表取消点赞
     */
    PraiseDel_ToSaiYiSai("delShowphotoLike"),
    /**
     * 46.修改PUSH日志为已读
     */
    ReadPushLog("readPushLog"),
    /**
     * 47.大人接口
     */
    DaRen("daren"),
    /**
     * 48.58抓取信息
     */
    City58("58"),
    /**
     * 49.查找朋友
     */
    SearchFriend("findUser"),
    /**
     * 50.oa 添加收藏酒
     */
    WineCollectionAdd("addWineFav"),
    /**
     * 51.oa 查询是否收藏
     */
    WineQueryCollection("checkWineFav"),
    /**
     * 52.oa 删除收藏酒
     */
    WineCollectionDel("delWineFav"),
    /**
     * 53.拍9信息
     */
    GetPai9Info("getpjinfo"),
    /**
     * 54.获取热销酒
     */
    GetHotWine("getHotWine"),
    /**
     * 55.广告接口
     */
    GetAd("getAd"),
    /**
     * 56.买入价的接口
     */
    WineBuy("whereSale"),
    /**
     * 57.个人信息
     */
    UserInfo("userinfo"),
    /**
     * 58.酒庄首页接口
     */
    WineHz("businessInfo"),
    /**
     * 59.比价接口
     */
    WineCompare("searchPrice"),
    /**
     * 60.问答列表
     */
    QuestionList("getQuestions"),
    /**
     * 61.问答评论接口
     */
    QuestionCommentList("getAnswers"),
    /**
     * 62.添加问答的回复
     */
    QuestionCommentAdd("answer"),
    /**
     * 63.添加问答
     */
    QuestionAdd("question"),
    /**
     * 64 酒庄的酒
     */
    WineryWines("winerywines"),
    /**
     * 65.标记全部消息为已读
     */
    ReadAllPush("readAllPush"),
    /**
     * 66.删除推荐消息
     */
    DelAllPush("delPushLog"),
    /**
     * 67.朋友列表
     */
    GetFriendList("getFriend"),
    /**
     * 68.粉丝列表
     */
    GetFansList("getFans"),
    /**
     * 69.首一统计
     */
    DiscoveryClick("discoveryClick"),
    /**
     * 收藏首页的点击统计
     */
    CollectionFavClick("clickFav"),
    /**
     * 70.获取验证码
     */
    GetCode("getCode"),
    /**
     * 名车验证码
     */
    ForgotPassVal("validCode"),
    /**
     * 72.修改密码
     */
    ResetPass("changePwd"),
    /**
     * 73.广告筛选列表
     */
    ShaiXuanList("getFilter"),
    /**
     * 74.商城通过名称搜索
     */
    SearchWineByName("sou9"),
    /**
     * 75.商城通过筛选搜索
     */
    SearchWineByFilter("sou9filter"),
    /**
     * 76.添加赛一赛的收藏
     */
    CollectionAdd_ToSaiYiSai("addShowphotoFav"),
    /**
     * 77.删除赛一赛收藏
     */
    CollectionDel_ToSaiYiSai("delShowphotoFav"),
    /**
     * 78.赛一赛评论列表
     */
    SaiYiSaiCommentList("getShowphotoComment"),
    /**
     * 79.赛一赛添加评论
     */
    SaiYiSaiCommentAdd("showphotoComment"),
    /**
     * 80.检查赛图是否收藏
     */
    SaiYiSaiCollectionQuery("checkShowphotoFav"),
    /**
     * 81.赛一赛详情
     */
    SaiYiSaiInfo("getShowphoto"),
    /**
     * 82.获取拍卖列表
     */
    GetPaimaiList("getAuctions"),
    /**
     * 83.统计为关注
     */
    TongJiWeiGuan("clickAuction"),
    /**
     * 84.拍卖详情的自动刷新
     */
    RefreshPaimaiInfo("auctionRefresh"),
    /**
     * 85.绑定手机
     */
    BindPhone("bindMp"),
    /**
     * 86.加价
     */
    PriceAdd("advance"),
    /**
     * 87.加价历史
     */
    PriceAddHistory("advanceLog"),
    /**
     * 88.添加评论
     */
    PaimaiCommentAdd("auctionComment"),
    /**
     * 89.拍卖提醒设置
     */
    PaimaiAlarmSet("auctionAlert"),
    /**
     * 90.查询是否设置闹钟
     */
    QueryPaiaiAlarm("getAuctionAlert"),
    /**
     * 91.报名参拍
     */
    PaimaiBaomin("auctionSign"),
    /**
     * 92.开启新的支付
     */
    StartNewPay("pay"),
    /**
     * 93.聚多币支付
     */
    StartNewPayByDBCoin("recharge"),
    /**
     * 94.查询拍卖详情
     */
    GetPaimaiInfo("auctionInfo"),
    /**
     * 赛图记录
     */
    SaiRercord("myShowphoto"),
    /**
     * 95.微信分享二维码
     */
    WXQRCodeDisplay("commQRCode"),
    /**
     * 96.特卖列表
     */
    DiscoveryTemai("getMall"),
    /**
     * 97.历史赛图
     */
    MySaiTuHistory("myShowphoto"),
    /**
     * 98.发现
     */
    getTeMaiLimitData("getTagGoods"),
    /**
     * 99.特卖商品信息
     */
    TeMaiProductInfo("getGoods"),
    /**
     * 100.添加到购物车
     */
    ProductAddToCart("addCart"),
    /**
     * 101.购物车列表
     */
    ProductCartList("cart"),
    /**
     * 102.更新购物车商品数量
     */
    UpdateCartProductNumber("updateCart"),
    /**
     * 103.订单信息
     */
    TeimaiOrderInfo("orderInfo"),
    /**
     * 104.特卖结算下单接口
     */
    JieShuanXianDan("placeOrder"),
    /**
     * 订单列表
     */
    TemaiOrderList("orderList"),
    /**
     * 获取购车总数量的请求
     */
    CarListSize("getCartCount"),
    /**
     * 添加商品参团点击接口
     */
    ClickGoods("clickGoods"),
    /**
     * 优惠卷的列表
     */
    YouHuiTicketList("discountList"),
    /**
     * 使用优惠卷按钮
     */
    UserYouHuiTicket("useDiscount"),
    /**
     * 使用优惠卷按钮2
     */
    UserYouHuiTicketCode("useCodeDiscount"),
    /**
     * 2.1赛一赛文章
     */
    UploadSaiYiSaiText("showphotoContent"),
    /**
     * 2.2赛一赛照片
     */
    UploadSaiYiSaiImage("showphotoPic"),
    /**
     * 2.3赛一赛上传完毕
     */
    UploadSaiYiSaiComplete("showphotoComplete"),
    /**
     * 购物车的商品删除
     */
    DeleteProductFromCartList("delCart"),
    /**
     * 夺宝的主页
     */
    DuoBaoIndex("bb"),
    /**
     * 夺宝的弹幕
     */
    DuoBaoLog("bbLog"),
    /**
     * 下最后订单
     */
    StartDuoBaoXianDan("bbPlace"),
    /**
     * 针对向加入购物车上传的商品夺宝价格计算
     */
    DuoBaoCalc("bbCalc"),
    /**
     * 我的盒子
     */
    WineBox("myWineLog"),
    /**
     * 我的领取记录
     */
    DuoBaoMyLog("bbMyLog"),
    /**
     * 夺宝商品详情
     */
    DuoBaoDetail("bbInfo"),
    /**
     * 商品放入夺宝购物车
     */
    DuoBaoToCart("bbAddCart"),
    /**
     * 购物车商品数量
     */
    DuoBaoCartCount("bbCartCount"),
    /**
     * 夺宝购物车列表
     */
    DuoBaoCartList("bbCart"),
    /**
     * 删除夺宝商品是阿里
     */
    DuoBaoCartRemove("bbDelCart"),
    /**
     * 夺宝商品更新
     */
    DuobaoCartUpdate("bbUpdateCart"),
    /**
     * 订单删除
     */
    OrderDelete("delOrder"),
    /**
     * 支付通知
     */
    PayResult("payResult"),

    /**
     * 夺宝计时器刷新
     */
    DuobaoTimerRefresh("bbRefresh"),

    /**
     * 获取酒的价格详情
     */
    GetWinePricesInfo("getPrice"),
    /**
     * 购买列表
     */
    GetDuobaoIds("getUserNumber"),
    /**
     * 聚多币余额
     */
    GetDuobaoCoin("getUserCoin"),
    /**
     * 聚多币支付订单记录
     */
    GetDuobaoCoinPayHistory("rechargeLog"),
    /**
     * 地址管理
     */
    FixAddressInfo("orderAddress"),
    /**
     * 添加收货地址
     */
    AddressAdd("addAddress"),
    /**
     * 设置默认收货地址
     */
    AddressDefault("defaultAddress"),
    /**
     * 删除收货地址
     */
    AddressDel("delAddress"),
    /**
     * 收货地址列表
     */
    AddressList("addressList"),
    /**
     * 修改收货地址
     */
    AddressModify("updateAddress"),
    /**
     * 提醒发货
     */
    AlarmFaHuo("remindShip"),
    /**
     * 识别结果都不对
     */
    AllFail("allFail"),
    /**
     * 商家认证信息
     */
    BusinessCert("businessCert"),
    /**
     * 提交商家认证
     */
    BusinessCertUpload("uploadBusinessCert"),
    /**
     * 夺宝订单修改收货地址
     */
    ChangeAddressDuobao("bbChangeAddress"),
    /**
     * 订单修改收货地址
     */
    ChangeAddressOrder("changeOrderAddress"),
    /**
     * 更换识别结果的酒
     */
    ChangeWine("changeWine"),
    /**
     * 清空通知
     */
    ClearNotifications("clearPushLog"),
    /**
     * 确认收货
     */
    ConfirmReceive("confirmReceive"),
    /**
     * 删除专栏讨论
     */
    DeleteColumnistFollow("delColumnistFollow"),
    /**
     * 删除晒一晒评论
     */
    DeleteShowphotoComment("delShowphotoComment"),
    /**
     * 批发直供列表
     */
    DirectSupply("directSupply"),
    /**
     * 发现页数据
     */
    Discovery("discovery"),
    /**
     * 发现-活动列表
     */
    DiscoveryNewsActive("discoveryActive"),
    /**
     * 发现-特卖地址
     */
    DiscoveryUrl("discoveryUrl"),
    /**
     * 酒评讨论
     */
    Discuss("discuss"),
    /**
     * 兑换聚多币
     */
    DuiHuanCoin("exchangeCoin"),
    /**
     * 发票信息
     */
    FapaiInfo("invoiceInfo"),
    /**
     * 保存发票信息
     */
    FapiaoSave("saveInvoice"),
    /**
     * 酒评讨论列表
     */
    GetDiscussList("getDiscuss"),
    /**
     * 获取专家
     */
    GetExpert("getExpert"),
    /**
     * 礼物币余额
     */
    GiftCoinNum("giftCoin"),
    /**
     * 直播礼物列表
     */
    GiftList("giftList"),
    /**
     * 送礼物
     */
    GiftSend("sendGift"),
    /**
     * 首页标签数据
     */
    HomeTab("homeTab"),
    /**
     * 搜索热词
     */
    HotWord("hotWord"),
    /**
     * 邀请的好友列表
     */
    InvFrined("invFriend"),
    /**
     * 分享邀请记录
     */
    InvLog("invLog"),
    /**
     * 邀请记录
     */
    InviteLog("inviteLog"),
    /**
     * 搜索联想词
     */
    LenovoWord("suggestWord"),
    /**
     * 会员等级信息
     */
    LevelInfo("levelInfo"),
    /**
     * 直播评论刷新
     */
    LiveAutoRefrshComment("liveComments"),
    /**
     * 直播点赞
     */
    LiveClickParies("liveLike"),
    /**
     * 结束直播
     */
    LiveEnd("liveEnd"),
    /**
     * 获取直播推流信息
     */
    LiveGetRecorderStreamJSON("liveStream"),
    /**
     * 获取直播观看地址
     */
    LiveGetViewerUrl("liveViewerUrl"),
    /**
     * 直播分组列表
     */
    LiveGroup("liveGroup"),
    /**
     * 直播列表
     */
    LiveList("liveList"),
    /**
     * 直播回放
     */
    LivePlayback("livePlayback"),
    /**
     * 开始直播
     */
    LiveSelf("liveSelf"),
    /**
     * 直播发评论
     */
    LiveSendComment("liveComment"),
    /**
     * 观众进入直播
     */
    LiveViewerEnter("liveEnter"),
    /**
     * 观众离开直播
     */
    LiveViewerLeavel("liveLeave"),
    /**
     * 我的订单支付信息
     */
    MyOrder("myOrder"),
    /**
     * 资讯列表
     */
    News("news"),
    /**
     * 配送信息
     */
    Peisong("delivery"),
    /**
     * 问题详情评论
     */
    QuestionDetailCommentAdd("questionComment"),
    /**
     * 问题讨论列表
     */
    QuestionDetailDiscuz("getDiscuz"),
    /**
     * 问题讨论评论
     */
    QuestionDetailDiscuzCmt("discuzComment"),
    /**
     * 问题回复
     */
    QuestionDetailReply("reply"),
    /**
     * 问题回复列表
     */
    QuestionDetailReplyList("getReplies"),
    /**
     * 回复点赞
     */
    QuestionDetailReplyLoveAdd("likeReply"),
    /**
     * 回复取消点赞
     */
    QuestionDetailReplyLoveRemove("delLikeReply"),
    /**
     * 推荐列表
     */
    Recommend("recommend"),
    /**
     * 发布晒一晒
     */
    SaiTuAdd("addShowphoto"),
    /**
     * 闪购商品详情
     */
    SangouProductDetailInfo("groupGoods"),
    /**
     * 分享信息
     */
    ShareInfo("shareInfo"),
    /**
     * 礼物币支付
     */
    StartNewPayByGiftCoin("giftPay"),
    /**
     * 供应商数据
     */
    getSupplierData("getSupplier");
    /**
     * Holds the action name for this constant. It is assigned once, by the constructor, and
     * nothing in the enum writes it again, so every reader sees the literal given in the
     * constant's declaration. Each constant is a single shared instance, so this value is the same
     * wherever the constant is used. Case and form are kept exactly as written: most paths are
     * lower camel case, but HomePageSimilarity carries Similarity with a capital S and City58
     * carries the digit string 58.
     */
    private String path;

    /**
     * Runs once per constant during class initialization, in declaration order, so a constant's
     * ordinal follows its position in the list above. The numbers in the Javadoc labels are not
     * ordinals: Home is labelled 1 but has ordinal 0, and several entries carry no number.
     * Inserting a constant in the middle shifts the ordinal of every later constant, which matters
     * to any code that stores or compares ordinals instead of names or paths. The argument is
     * stored without checks, so a null or empty literal would be accepted here and would only show
     * up when the path is used.
     */
    private ApiAction(String path) {
        this.path = path;
    }

    /**
     * Returns the stored action name unchanged, with no encoding or trimming. Use this rather than
     * name(), toString() or valueOf, which all work with the Java identifier. For example,
     * ApiAction.GetComments.getPath() gives getComments2 while ApiAction.GetComments.name() gives
     * GetComments. ApiAction.valueOf("getComments2") throws IllegalArgumentException because no
     * constant has that identifier.
     */
    public String getPath() {
        return path;
    }

}
