/*
 * Wraps one Novate client, built in the constructor with the base URL, two timeouts and an
 * optional Authorization header, behind one public method per server endpoint. Each method except
 * Filesave and imagesave creates a fresh LinkedHashMap, puts its arguments into it, in places
 * merging a bean's properties through putBean, and passes the map with a path constant to post.
 * Those two send a local file through upload instead. Replies go only to the callback the caller
 * passes in, so the class keeps no per-request state. The header is read from preferences once per
 * instance, so an instance built before "auth" is saved sends no Authorization header.
 */
package com.zenvefen.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tamic.novate.Novate;
import com.tamic.novate.callback.ResponseCallback;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.erp.SellInfoListAty;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.Brand;
import com.zenvefen.domain.BuyerOrder;
import com.zenvefen.domain.Choose;
import com.zenvefen.domain.CommonList;
import com.zenvefen.domain.CustomerKf;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.ErpUserInfo;
import com.zenvefen.domain.HomeAd;
import com.zenvefen.domain.Notice;
import com.zenvefen.domain.RefundMsg;
import com.zenvefen.domain.Report;
import com.zenvefen.domain.SellInfoList;
import com.zenvefen.domain.ServiceBan;
import com.zenvefen.domain.ShopGood;
import com.zenvefen.domain.Splash;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.StoreInfo;
import com.zenvefen.domain.StroageInfo;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * 本应用服务器接口。每个方法把参数以表单 POST 到 Constan.BASE_URL + 下面的路径, 回复 {code, msg, data}
 * 交给调用者的回调 (主线程)。上传方法取本地文件路径, 以 multipart 发送。请求头 Authorization 为登录时
 * 保存的 "auth"。
 */
public class Api {

    //接口路径 (相对 Constan.BASE_URL)

    //退款
    private static final String APPLY_REFUND = "refund/applyRefund";
    /**
     * Used by buyMsg, the one refund call whose reply is read into a model (RefundMsg) rather than
     * handed over as a string.
     */
    private static final String BUY_MSG = "refund/buyMsg";
    /**
     * This path and SCHOOLGET_AUCTION_GOODS_INFO_BY_ORDER_DETAIL_ID below are both posted with a
     * single orderDetailId field, so only the path tells the two requests apart.
     */
    private static final String GET_AUCTION_GOODS_INFO_BY_ORDER_DETAIL_ID = "refund/getAuctionGoodsInfoByOrderDetailId";
    private static final String HAVE_MONEY = "refund/haveMoney";
    private static final String INSURE_COLLECT_REFUND_GOOD = "refund/insureCollectRefundGood";
    private static final String READ = "refund/read";
    private static final String REFUND_GOODS = "refund/refundGoods";
    /**
     * Shared by the three refundSchool overloads. Only the set of fields after goodId differs
     * between their requests.
     */
    private static final String REFUND_SCHOOL = "refund/refundSchool";
    private static final String SCHOOLGET_AUCTION_GOODS_INFO_BY_ORDER_DETAIL_ID = "refund/schoolgetAuctionGoodsInfoByOrderDetailId";
    private static final String SEARCH_LOGIC = "refund/searchLogic";

    //直播
    private static final String APPOINTMENT_TO_LIVE = "live/appointmentToLive";
    private static final String AUCTION_BID_PRICE = "live/auctionBidPrice";
    /**
     * Paths go into the request with their case exactly as written, so capitalised segments such
     * as AuctionDirectorGoods and lower-case ones such as auctionBidPrice are distinct strings.
     */
    private static final String AUCTION_DIRECTOR_GOODS = "live/AuctionDirectorGoods";
    /**
     * The Type1 and Type2 pairs differ in fields. Type1 sends a single price, while Type2 sends
     * startPrice, rangePrice and time in its place.
     */
    private static final String AUCTION_NOW_UP_TYPE1 = "live/AuctionNowUpType1";
    private static final String AUCTION_NOW_UP_TYPE2 = "live/AuctionNowUpType2";
    private static final String AUCTION_ORDER_GOODS = "live/AuctionOrderGoods";
    private static final String AUCTION_SECKILL = "live/auctionSeckill";
    private static final String AUCTION_UP_GOOD = "live/AuctionUpGood";
    private static final String BROADCASTING_LIST = "live/broadcastingList";
    private static final String CLICK_BROADCAST = "live/clickBroadcast";
    private static final String DOWN_GOOD = "live/DownGood";
    /**
     * FIXED_DOWN_GOOD and FIXED_UP_GOOD carry commodityNum as an int, where the seckill paths
     * below carry num as a string.
     */
    private static final String FIXED_DOWN_GOOD = "live/FixedDownGood";
    private static final String FIXED_NOW_UP_TYPE1 = "live/fixedNowUpType1";
    private static final String FIXED_NOW_UP_TYPE2 = "live/fixedNowUpType2";
    private static final String FIXED_ORDER_GOODS = "live/FixedOrderGoods";
    private static final String FIXED_RECOMMEND = "live/FixedRecommend";
    private static final String FIXED_SECKILL = "live/fixedSeckill";
    /**
     * FIXED_UPDATE_PRICE, MARKET_UP_DATE_PRICE and UPDATE_PRICE each name the good with a
     * different key: goodId, id and auctionGoodsId respectively.
     */
    private static final String FIXED_UPDATE_PRICE = "live/fixedUpdatePrice";
    private static final String FIXED_UP_GOOD = "live/FixedUpGood";
    private static final String GET_END_LIVE_INFO = "live/getEndLiveInfo";
    private static final String GET_FIXED_GOOD_LIST = "live/getFixedGoodList";
    private static final String GET_LIVE_CARD_GOOD = "live/getLiveCardGood";
    private static final String GET_LIVE_DATA = "live/getLiveData";
    private static final String GET_LIVE_DETAIL = "live/getLiveDetail";
    private static final String GET_LIVE_GOOD_DETAIL = "live/getLiveGoodDetail";
    private static final String GET_LIVE_GOOD_LIST_DETAIL = "live/getLiveGoodListDetail";
    private static final String GET_LIVING = "live/getLiving";
    private static final String GET_MARKET_GOOD_DETAIL = "live/getMarketGoodDetail";
    private static final String GET_MARKET_GOOD_LIST = "live/getMarketGoodList";
    private static final String GET_MARKET_LIVE_DETAIL = "live/getMarketLiveDetail";
    private static final String GET_RANDOM_SHOP_LIVE = "live/getRandomShopLive";
    private static final String GET_WATCH_MARKET_LIVE_DETAIL = "live/getWatchMarketLiveDetail";
    private static final String GO_EXPLAIN = "live/goExplain";
    private static final String LIKE_CLICK = "live/likeClick";
    private static final String LIVE_REPORT = "live/liveReport";
    private static final String MARKET_EXPLAIN = "live/marketExplain";
    /**
     * MARKET_PLEASE_EXPLAIN and PLEASE_EXPLAIN are posted with the same three fields in the same
     * order.
     */
    private static final String MARKET_PLEASE_EXPLAIN = "live/marketPleaseExplain";
    private static final String MARKET_RECOMMEND = "live/marketRecommend";
    private static final String MARKET_SECKILL = "live/marketSeckill";
    private static final String MARKET_UP_DATE_PRICE = "live/marketUpDatePrice";
    private static final String NEW_UP_DATE_LIVE = "live/new_upDateLive";
    private static final String PLEASE_EXPLAIN = "live/pleaseExplain";
    private static final String SHARE_LIVE = "live/shareLive";
    private static final String SLIDE_LIVE_LIST = "live/slideLiveList";
    private static final String TRANSMIT = "live/transmit";
    private static final String UP_AGAIN = "live/upAgain";
    private static final String UPDATE_PRICE = "live/updatePrice";
    private static final String WILL_BROADCAST_LIST = "live/willBroadcastList";

    //用户, 登录
    private static final String AUTO_REG = "user/autoReg";
    private static final String GET_BADGE = "user/getBadge";
    private static final String GET_CHOOSE = "user/getChoose";
    private static final String GETCOLLECTNUM = "user/getcollectnum";
    private static final String GET_CUSTOMER = "user/getCustomer";
    private static final String GET_CUSTOMER_INFO = "user/getCustomerInfo";
    /**
     * Posted with a uid read from preferences at call time rather than one passed by the caller.
     */
    private static final String GET_LOGIN_INFO_BY_UID = "user/getLoginInfoByUid";
    private static final String GET_OTHER_INFO_BY_UID = "user/getOtherInfoByUid";
    private static final String GET_USER_BY_NUMBER = "user/getUserByNumber";
    private static final String LINK_PATH = "user/linkPath";
    private static final String LOGIN_BY_WECHAT_CODE = "user/loginByWechatCode";
    /**
     * This and five other SMS-code paths below (new_getCodebind, new_pwd_getCode,
     * new_sendBindWxSms, new_sendPasswordSms, new_wxgetCode) are each posted with the same qu and
     * phone pair.
     */
    private static final String NEW_GET_CODE = "user/new_getCode";
    private static final String NEW_GET_CODEBIND = "user/new_getCodebind";
    /**
     * Shared by both new_login overloads; the longer one only appends password.
     */
    private static final String NEW_LOGIN = "user/new_login";
    private static final String NEW_PWD_GET_CODE = "user/new_pwd_getCode";
    private static final String NEW_PWD_LOGIN = "user/new_pwdLogin";
    private static final String NEW_PWDLOGIN2 = "user/new_pwdlogin2";
    private static final String NEW_SEND_BIND_WX_SMS = "user/new_sendBindWxSms";
    private static final String NEW_SEND_PASSWORD_SMS = "user/new_sendPasswordSms";
    private static final String NEW_UPDATE_PASSWORD = "user/new_updatePassword";
    private static final String NEW_WXGET_CODE = "user/new_wxgetCode";
    /**
     * Shared by both new_wxlogin overloads; as with new_login, the longer one appends password.
     */
    private static final String NEW_WXLOGIN = "user/new_wxlogin";
    private static final String REGIST = "user/regist";
    private static final String SHOW_USER_SELLER_POWER = "user/showUserSellerPower";
    private static final String SUBMIT_SINGLE_CHOICE = "user/submitSingleChoice";
    private static final String SUGGEST = "user/suggest";
    private static final String TOTALLIST = "user/totallist";
    private static final String UPDATE_WX_UNION_ID = "user/updateWxUnionId";

    //订单
    private static final String CANCLE_ORDER = "order/cancleOrder";
    private static final String CUT_RED_USER_PACKET = "order/cutRedUserPacket";
    private static final String GET_MY_CAR_COUNT = "order/getMyCarCount";
    private static final String M_RECEIVINGGOODS = "order/mReceivinggoods";
    private static final String NEW_GET_BY_ORDER_ID = "order/new_getByOrderId";
    private static final String NEW_SEARCH_EXPRESS_BY_ORDER_ID = "order/new_searchExpressByOrderId";
    private static final String NEW_TO_DELIVER_GOODS = "order/new_toDeliverGoods";
    private static final String NEW_GET_SELLER_ATCUTION_GOOG_BY_WAIT = "order/newGetSellerAtcutionGoogByWait";
    private static final String ORDER_QUERY_ALL = "order/orderQueryAll";
    private static final String ORDER_QUERY_ALL_SELL = "order/orderQueryAllSell";
    private static final String RECEIVE_GOOD_COMFIRM = "order/receiveGoodComfirm";
    private static final String SELF_DELIVER = "order/selfDeliver";

    //银商支付
    private static final String CARD_PAY = "blade-order/unipayorder/unipayOrderPay";
    private static final String OBLIGATION_UNIPAY_ORDER_PAY = "blade-order/unipayorder/obligationUnipayOrderPay";

    //聊天
    private static final String CHAT_HISTORY = "im/chatHistory";
    private static final String GET_MESSAGE_HISTROY = "im/getMessageHistroy";
    private static final String GET_MY_MASTER = "im/getMyMaster";
    private static final String GET_OTHER_MASTER = "im/getOtherMaster";
    private static final String GET_READ_NUM = "im/getReadNum";
    private static final String SECKILL_FROM_CASE = "im/seckillFromCase";
    private static final String SEND_CARD = "im/sendCard";
    private static final String UPDATE_SHOP_PRICE = "im/updateShopPrice";

    //仓库, ERP
    private static final String CHECK_SECURITY_CODE = "erp/checkSecurityCode";
    private static final String COMMODITY_DETAIL = "erp/commodityDetail";
    private static final String COMMODITY_LIST = "erp/commodityList";
    private static final String COMMODITY_SEARCH_LIST = "erp/commoditySearchList";
    private static final String DEL_HIS = "erp/delHis";
    private static final String DOWN_COMMODITY = "erp/downCommodity";
    /**
     * Shared by two editStock overloads: one sends image and bean fields, the other sends a
     * quantity change.
     */
    private static final String EDIT_STOCK = "erp/editStock";
    private static final String ERP_ORDER_LIST = "erp/erpOrderList";
    private static final String ERP_ORDER_STATISTICS = "erp/erpOrderStatistics";
    private static final String GET_FIXED_AUCTION = "erp/getFixedAuction";
    private static final String GET_HISTROY_SEARCH = "erp/getHistroySearch";
    private static final String GET_MARKET_LIST = "erp/getMarketList";
    private static final String GET_STATEMENT = "erp/getStatement";
    private static final String GET_STATEMENT_HEARD = "erp/getStatementHeard";
    private static final String GET_STATEMENT_INFO = "erp/getStatementInfo";
    private static final String GET_USER_DATA = "erp/getUserData";
    private static final String HEAD_INFO = "erp/headInfo";
    private static final String INPUT_PASSWORD = "erp/inputPassword";
    private static final String LET_THIS_BOOM = "erp/letThisBoom";
    private static final String LIVE_LIST = "erp/LiveList";
    private static final String MOVE_MARKET_LIST = "erp/moveMarketList";
    private static final String MOVE_STOCK = "erp/moveStock";
    private static final String NORMAL_USER_LIST = "erp/normalUserList";
    private static final String PUT_IN = "erp/putIn";
    private static final String SALES_ORDER = "erp/salesOrder";
    private static final String SEARCH_FIXED_AUCTION = "erp/searchFixedAuction";
    /**
     * Shared by two SearchList overloads: one pages through a search bean, the other sends a
     * single keyword.
     */
    private static final String SEARCH_LIST = "erp/SearchList";
    private static final String SEARCH_MARKET_LIST = "erp/SearchMarketList";
    private static final String SEARCH_STORAGE = "erp/searchStorage";
    private static final String SELLER_USER_LIST = "erp/sellerUserList";
    private static final String SET_PASSWORD = "erp/setPassword";
    private static final String SET_PPASSWORD = "erp/setPpassword";
    private static final String STORE_LIST = "erp/storeList";
    private static final String SUBMIT_STATUS = "erp/submitStatus";
    private static final String UP_COMMODITY = "erp/UpCommodity";

    //上传
    private static final String FILESAVE = "file/Filesave";
    /**
     * IMAGESAVE and FILESAVE are the only paths sent through upload rather than post.
     */
    private static final String IMAGESAVE = "file/imagesave";

    //商品, 收藏
    private static final String GET_BRAND_LIST = "goods/getBrandList";
    private static final String GET_CS_ALL = "goods/getCsAll";
    private static final String GET_ON_SALE_GOODS = "goods/getOnSaleGoods";
    private static final String GET_SEARCH_RES_F = "goods/getSearchResF";
    private static final String GET_SHOPCOLLECT = "goods/getShopcollect";
    private static final String GET_SHOW_CASE_AUCTION_GOODS = "goods/getShowCaseAuctionGoods";
    private static final String HASCOLLECT = "goods/hascollect";
    private static final String QUERY_PL_ALL = "goods/queryPlAll";

    //广告, 公告
    private static final String GET_BROADCAST_AD = "ad/getBroadcastAd";
    private static final String HOME_AD = "ad/homeAd";
    private static final String NOTICE = "ad/notice";
    private static final String SERVER_AD = "ad/serverAd";
    private static final String VIDEO_AD = "ad/videoAd";
    private static final String VIDEO_AD_LOADING = "ad/videoAdLoading";

    //支付, 线下卡
    private static final String GET_CARD = "pay/getCard";
    private static final String GET_COUPON_DISCOUNT = "pay/getCouponDiscount";
    private static final String GET_MONEY = "pay/getMoney";
    private static final String NEW_GET_MY_ORDER = "pay/new_getMyOrder";
    private static final String NEW_GET_OFF_INFO = "pay/new_getOffInfo";
    private static final String NEW_GET_YHNO = "pay/new_getYHNO";
    private static final String NEW_QUERY_ALL = "pay/new_queryAll";
    private static final String NEW_SHOW_USER_TRANSFER_LIST = "pay/new_showUserTransferList";
    private static final String PAY_OFFLINE = "pay/payOffline";

    //活动
    private static final String GET_COUPT = "activity/getCoupt";
    private static final String GET_ROB_USERS = "activity/getRobUsers";
    private static final String POWER = "activity/power";
    private static final String ROB_STAMPS = "activity/robStamps";
    private static final String WX_QR_CODE = "activity/wxQrCode";

    //服务
    private static final String NEWS_LIST = "service/newsList";
    private static final String VIDEO_LIST = "service/videoList";

    /**
     * Read only by getLoginInfoByUid, which fetches uid from preferences on each call rather than
     * once here.
     */
    private final Context mContext;
    /**
     * Every request from this instance goes through this one client, so all of them carry the
     * header and timeouts fixed in the constructor.
     */
    private final Novate novate;

    public Api(Context context) {
        mContext = context;
        Map<String, String> headers = new HashMap<>();
        String auth = SharePreferenceUtils.getString(context, "auth");
        // TextUtils.isEmpty is true for both null and "", so no Authorization header is added
        // before a token has been saved.
        if (!TextUtils.isEmpty(auth)) {
            headers.put("Authorization", auth);
        }
        // Connect and write timeouts are set to 20 and 15 in the builder's units. No read timeout
        // is set here, so the builder's own default applies to it.
        novate = new Novate.Builder(context)
                .connectTimeout(20)
                .writeTimeout(15)
                .baseUrl(Constan.BASE_URL)
                .addHeader(headers)
                .build();
    }

    /**
     * The single path every form request takes. The callback is passed on unchanged, so its own
     * subclass (string, result or list) decides how the reply is delivered.
     */
    private void post(String path, Map<String, Object> map, ResponseCallback callback) {
        novate.rxPost(path, map, callback);
    }

    /**
     * Wraps filePath in a File without checking that it exists. The reply goes to the Rx
     * subscriber as a ResponseBody, not through a ResponseCallback.
     */
    private void upload(String path, String filePath, Subscriber<ResponseBody> subscriber) {
        novate.rxUploadWithPart(path, new File(filePath), subscriber);
    }

    //对象的字段作为参数
    private static void putBean(Map<String, Object> map, Object bean) {
        // A null bean adds nothing, so the request then carries only the fields put around the
        // call.
        if (bean != null) {
            // fastjson turns the bean into a JSONObject keyed by property name, and putAll copies
            // every entry, overwriting keys of the same name. In commoditySearchList, page is put
            // before the bean and isRefresh after it, so a bean property named page would replace
            // the caller's page, while one named isRefresh would itself be replaced.
            map.putAll((JSONObject) JSON.toJSON(bean));
        }
    }

    /**
     * imgList is a single string, so several images must already be joined into one value by the
     * caller.
     */
    public void applyRefund(String orderDetailId, String cancelReason, String imgList, String cancelRemark, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderDetailId", orderDetailId);
        map.put("cancelReason", cancelReason);
        map.put("imgList", imgList);
        map.put("cancelRemark", cancelRemark);
        post(APPLY_REFUND, map, callback);
    }

    /**
     * Sends auctionId and a type string; the raw reply text goes to callback.
     */
    public void appointmentToLive(String auctionId, String type, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("type", type);
        post(APPOINTMENT_TO_LIVE, map, callback);
    }

    /**
     * The same two fields, auctionGoodsId and groupId, as auctionSeckill; only the path differs.
     */
    public void auctionBidPrice(String auctionGoodsId, String groupId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsId", auctionGoodsId);
        map.put("groupId", groupId);
        post(AUCTION_BID_PRICE, map, callback);
    }

    /**
     * Sends the page number as given, with no check here for zero or negative values.
     */
    public void AuctionDirectorGoods(String auctionId, int page, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("page", page);
        post(AUCTION_DIRECTOR_GOODS, map, callback);
    }

    /**
     * Single-price listing: sends price, name, quality and coverImg for auctionId. fixedNowUpType1
     * sends the same fields plus chatRoomId.
     */
    public void AuctionNowUpType1(String auctionId, String price, String name, String quality, String coverImg, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("price", price);
        map.put("name", name);
        map.put("quality", quality);
        map.put("coverImg", coverImg);
        post(AUCTION_NOW_UP_TYPE1, map, callback);
    }

    /**
     * Range listing: startPrice, rangePrice and time replace the single price of the Type1 call.
     * Prices stay strings, so any number formatting belongs to the caller.
     */
    public void AuctionNowUpType2(String auctionId, String startPrice, String rangePrice, String time, String name, String quality, String coverImg, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("startPrice", startPrice);
        map.put("rangePrice", rangePrice);
        map.put("time", time);
        map.put("name", name);
        map.put("quality", quality);
        map.put("coverImg", coverImg);
        post(AUCTION_NOW_UP_TYPE2, map, callback);
    }

    /**
     * Filters one page of the auction's goods by buyway and state, whereas FixedOrderGoods sends
     * only auctionId and page.
     */
    public void AuctionOrderGoods(String auctionId, int page, String buyway, String state, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("page", page);
        map.put("buyway", buyway);
        map.put("state", state);
        post(AUCTION_ORDER_GOODS, map, callback);
    }

    public void auctionSeckill(String auctionGoodsId, String groupId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsId", auctionGoodsId);
        map.put("groupId", groupId);
        post(AUCTION_SECKILL, map, callback);
    }

    /**
     * The bean's properties go in first, then isDraft and num, so these two win over bean
     * properties of the same names. A null bean sends only these two fields.
     */
    public void AuctionUpGood(StoreGoodInfoCopy bean, boolean isDraft, String num, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        putBean(map, bean);
        map.put("isDraft", isDraft);
        map.put("num", num);
        post(AUCTION_UP_GOOD, map, callback);
    }

    /**
     * Takes no arguments and posts an empty map. The other no-argument methods below share this
     * shape and differ only in path and callback type.
     */
    public void autoReg(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(AUTO_REG, map, callback);
    }

    public void broadcastingList(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(BROADCASTING_LIST, map, callback);
    }

    /**
     * Reply data is read as a RefundMsg. isSeller is sent as a boolean, the same flag that read
     * sends.
     */
    public void buyMsg(int page, boolean isSeller, RxResultCallback<RefundMsg> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("isSeller", isSeller);
        post(BUY_MSG, map, callback);
    }

    public void cancleOrder(String orderId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderId", orderId);
        post(CANCLE_ORDER, map, callback);
    }

    /**
     * Sends the goods ids as one string with deliveryAddressId, two usage flags and payType.
     * obligationUnipayOrderPay uses the other unipay path and sends an orderId instead.
     */
    public void CardPay(String auctionGoodsIds, String deliveryAddressId, boolean isUseFenbei, boolean isUseTicket, String payType, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsIds", auctionGoodsIds);
        map.put("deliveryAddressId", deliveryAddressId);
        map.put("isUseFenbei", isUseFenbei);
        map.put("isUseTicket", isUseTicket);
        map.put("payType", payType);
        post(CARD_PAY, map, callback);
    }

    public void chatHistory(String toUid, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("toUid", toUid);
        post(CHAT_HISTORY, map, callback);
    }

    /**
     * Sends loginId and code as a pair, in that order.
     */
    public void checkSecurityCode(String loginId, String code, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginId", loginId);
        map.put("code", code);
        post(CHECK_SECURITY_CODE, map, callback);
    }

    public void clickBroadcast(String type, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        post(CLICK_BROADCAST, map, callback);
    }

    public void commodityDetail(String shopCode, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("shopCode", shopCode);
        post(COMMODITY_DETAIL, map, callback);
    }

    /**
     * isSelect goes out as a boolean beside the page number.
     */
    public void commodityList(int page, boolean isSelect, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("isSelect", isSelect);
        post(COMMODITY_LIST, map, callback);
    }

    /**
     * The search bean sits between page and isRefresh, so key clashes resolve as described in
     * putBean: the bean overrides page, and isRefresh overrides the bean.
     */
    public void commoditySearchList(int page, ErpSearch search, boolean isRefresh, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        putBean(map, search);
        map.put("isRefresh", isRefresh);
        post(COMMODITY_SEARCH_LIST, map, callback);
    }

    /**
     * ids is one pre-joined string, as in getCouponDiscount, getMoney and new_getOffInfo.
     */
    public void cutRedUserPacket(String ids, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ids", ids);
        post(CUT_RED_USER_PACKET, map, callback);
    }

    public void delHis(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(DEL_HIS, map, callback);
    }

    public void downCommodity(String id, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        post(DOWN_COMMODITY, map, callback);
    }

    /**
     * auctionGoodsId is a long here and in upAgain, while the other methods take ids as strings,
     * so callers holding a string must parse it first.
     */
    public void DownGood(long auctionGoodsId, String remark, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsId", auctionGoodsId);
        map.put("remark", remark);
        post(DOWN_GOOD, map, callback);
    }

    /**
     * Sends id and imgStr before the StroageInfo properties, so a bean property named id or imgStr
     * would replace those two values.
     */
    public void editStock(String id, String imgStr, StroageInfo goodDetail, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("imgStr", imgStr);
        putBean(map, goodDetail);
        post(EDIT_STOCK, map, callback);
    }

    /**
     * Quantity overload: sends id as a long, together with num, remark and clearType, and no bean,
     * to the same path as the other editStock.
     */
    public void editStock(long id, int num, String remark, int clearType, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("num", num);
        map.put("remark", remark);
        map.put("clearType", clearType);
        post(EDIT_STOCK, map, callback);
    }

    /**
     * page is put before the search bean, so a page property on the bean would replace it. Reply
     * data is read as a SellInfoList.
     */
    public void erpOrderList(int page, SellInfoListAty.SellInfoSearch search, RxResultCallback<SellInfoList> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        putBean(map, search);
        post(ERP_ORDER_LIST, map, callback);
    }

    /**
     * Sends the same search bean as erpOrderList but without page, so one filter object can drive
     * both the list and its totals.
     */
    public void erpOrderStatistics(SellInfoListAty.SellInfoSearch search, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        putBean(map, search);
        post(ERP_ORDER_STATISTICS, map, callback);
    }

    /**
     * Sends the file at path through upload; the reply reaches the subscriber as a raw
     * ResponseBody.
     */
    public void Filesave(String path, Subscriber<ResponseBody> subscriber) {
        upload(FILESAVE, path, subscriber);
    }

    /**
     * commodityNum is an int here and in FixedUpGood.
     */
    public void FixedDownGood(String id, int commodityNum, String userId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("commodityNum", commodityNum);
        map.put("userId", userId);
        post(FIXED_DOWN_GOOD, map, callback);
    }

    /**
     * The same five fields as AuctionNowUpType1, in the same order, with chatRoomId appended.
     */
    public void fixedNowUpType1(String auctionId, String price, String name, String quality, String coverImg, String chatRoomId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("price", price);
        map.put("name", name);
        map.put("quality", quality);
        map.put("coverImg", coverImg);
        map.put("chatRoomId", chatRoomId);
        post(FIXED_NOW_UP_TYPE1, map, callback);
    }

    /**
     * The same seven fields, in the same order, as AuctionNowUpType2; only the path differs.
     */
    public void fixedNowUpType2(String auctionId, String startPrice, String rangePrice, String time, String name, String quality, String coverImg, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("startPrice", startPrice);
        map.put("rangePrice", rangePrice);
        map.put("time", time);
        map.put("name", name);
        map.put("quality", quality);
        map.put("coverImg", coverImg);
        post(FIXED_NOW_UP_TYPE2, map, callback);
    }

    public void FixedOrderGoods(String auctionId, int page, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("page", page);
        post(FIXED_ORDER_GOODS, map, callback);
    }

    /**
     * Sends isBoom with id, name and userId, while marketRecommend sends isBoom with reason and
     * remark.
     */
    public void FixedRecommend(String id, String name, boolean isBoom, String userId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("isBoom", isBoom);
        map.put("userId", userId);
        post(FIXED_RECOMMEND, map, callback);
    }

    /**
     * num is a string here and in marketSeckill, unlike the int commodityNum of the fixed up and
     * down calls.
     */
    public void fixedSeckill(String id, String groupId, String num, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("groupId", groupId);
        map.put("num", num);
        post(FIXED_SECKILL, map, callback);
    }

    /**
     * The good is keyed goodId here but auctionGoodsId in updatePrice, so the two calls are not
     * interchangeable.
     */
    public void fixedUpdatePrice(String goodId, String chatRoomId, String price, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("goodId", goodId);
        map.put("chatRoomId", chatRoomId);
        map.put("price", price);
        post(FIXED_UPDATE_PRICE, map, callback);
    }

    /**
     * Sends commodityNum as an int, with price, name, quality and chatRoomId as strings.
     */
    public void FixedUpGood(String id, int commodityNum, String price, String name, String quality, String chatRoomId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("commodityNum", commodityNum);
        map.put("price", price);
        map.put("name", name);
        map.put("quality", quality);
        map.put("chatRoomId", chatRoomId);
        post(FIXED_UP_GOOD, map, callback);
    }

    public void getAuctionGoodsInfoByOrderDetailId(String orderDetailId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderDetailId", orderDetailId);
        post(GET_AUCTION_GOODS_INFO_BY_ORDER_DETAIL_ID, map, callback);
    }

    public void getBadge(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_BADGE, map, callback);
    }

    /**
     * categoryId is a boxed Integer, so a caller may pass null. The list reply is read as Brand
     * items.
     */
    public void getBrandList(Integer categoryId, String keyword, RxListCallback<List<Brand>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("categoryId", categoryId);
        map.put("keyword", keyword);
        post(GET_BRAND_LIST, map, callback);
    }

    /**
     * Reply items are read as Ban, the same type that videoAd and videoAdLoading use.
     */
    public void getBroadcastAd(RxListCallback<List<Ban>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_BROADCAST_AD, map, callback);
    }

    public void getCard(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_CARD, map, callback);
    }

    /**
     * Reply data is read as a Choose model.
     */
    public void getChoose(RxResultCallback<Choose> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_CHOOSE, map, callback);
    }

    public void getcollectnum(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GETCOLLECTNUM, map, callback);
    }

    public void getCouponDiscount(String ids, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ids", ids);
        post(GET_COUPON_DISCOUNT, map, callback);
    }

    public void getCoupt(String id, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        post(GET_COUPT, map, callback);
    }

    public void getCsAll(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_CS_ALL, map, callback);
    }

    /**
     * List reply read as CustomerKf items.
     */
    public void getCustomer(RxListCallback<List<CustomerKf>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_CUSTOMER, map, callback);
    }

    public void getCustomerInfo(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_CUSTOMER_INFO, map, callback);
    }

    public void getEndLiveInfo(String id, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        post(GET_END_LIVE_INFO, map, callback);
    }

    public void getFixedAuction(String warehouseId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("warehouseId", warehouseId);
        post(GET_FIXED_AUCTION, map, callback);
    }

    /**
     * putAway is a boolean filter, sent between auctionId and keyword.
     */
    public void getFixedGoodList(String auctionId, boolean putAway, String keyword, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("putAway", putAway);
        map.put("keyword", keyword);
        post(GET_FIXED_GOOD_LIST, map, callback);
    }

    /**
     * List reply read as plain String items.
     */
    public void getHistroySearch(RxListCallback<List<String>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_HISTROY_SEARCH, map, callback);
    }

    public void getLiveCardGood(String state, String auctionId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("state", state);
        map.put("auctionId", auctionId);
        post(GET_LIVE_CARD_GOOD, map, callback);
    }

    /**
     * Sends auctionId, type and warehouseId, all three as strings.
     */
    public void getLiveData(String auctionId, String type, String warehouseId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("type", type);
        map.put("warehouseId", warehouseId);
        post(GET_LIVE_DATA, map, callback);
    }

    public void getLiveDetail(String id, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        post(GET_LIVE_DETAIL, map, callback);
    }

    public void getLiveGoodDetail(String auctionId, String auctionGoodsId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("auctionGoodsId", auctionGoodsId);
        post(GET_LIVE_GOOD_DETAIL, map, callback);
    }

    /**
     * keyword is put before page, an order unlike the other paged calls, which put page first.
     */
    public void getLiveGoodListDetail(String auctionId, String keyword, int page, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("keyword", keyword);
        map.put("page", page);
        post(GET_LIVE_GOOD_LIST_DETAIL, map, callback);
    }

    public void getLiving(String auctionId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        post(GET_LIVING, map, callback);
    }

    /**
     * The only method that adds a field the caller does not pass. uid is read from preferences on
     * each call, so it follows a later login, while this instance's Authorization header does not.
     */
    public void getLoginInfoByUid(RxResultCallback<NewUserInfo> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", SharePreferenceUtils.getString(mContext, "uid"));
        post(GET_LOGIN_INFO_BY_UID, map, callback);
    }

    public void getMarketGoodDetail(String id, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        post(GET_MARKET_GOOD_DETAIL, map, callback);
    }

    /**
     * Sends page and four string filters: auctionId, providerShopInfoId, cateName and keyword.
     */
    public void getMarketGoodList(int page, String auctionId, String providerShopInfoId, String cateName, String keyword, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("auctionId", auctionId);
        map.put("providerShopInfoId", providerShopInfoId);
        map.put("cateName", cateName);
        map.put("keyword", keyword);
        post(GET_MARKET_GOOD_LIST, map, callback);
    }

    /**
     * The bean is put after page, so a page property on the bean would replace the caller's page.
     */
    public void getMarketList(int page, ErpSearch search, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        putBean(map, search);
        post(GET_MARKET_LIST, map, callback);
    }

    public void getMarketLiveDetail(String id, String sellerInfo, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("sellerInfo", sellerInfo);
        post(GET_MARKET_LIVE_DETAIL, map, callback);
    }

    /**
     * Sends chatRoomId and a type string.
     */
    public void getMessageHistroy(String chatRoomId, String type, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("chatRoomId", chatRoomId);
        map.put("type", type);
        post(GET_MESSAGE_HISTROY, map, callback);
    }

    public void getMoney(String ids, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ids", ids);
        post(GET_MONEY, map, callback);
    }

    public void getMyCarCount(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_MY_CAR_COUNT, map, callback);
    }

    public void getMyMaster(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_MY_MASTER, map, callback);
    }

    public void getOnSaleGoods(int page, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        post(GET_ON_SALE_GOODS, map, callback);
    }

    public void getOtherInfoByUid(String uid, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        post(GET_OTHER_INFO_BY_UID, map, callback);
    }

    public void getOtherMaster(String uid, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        post(GET_OTHER_MASTER, map, callback);
    }

    public void getRandomShopLive(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_RANDOM_SHOP_LIVE, map, callback);
    }

    public void getReadNum(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_READ_NUM, map, callback);
    }

    /**
     * Reply data is read as a CommonList.
     */
    public void getRobUsers(int page, RxResultCallback<CommonList> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        post(GET_ROB_USERS, map, callback);
    }

    public void getSearchResF(int page, String keyword, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("keyword", keyword);
        post(GET_SEARCH_RES_F, map, callback);
    }

    public void getShopcollect(int page, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        post(GET_SHOPCOLLECT, map, callback);
    }

    /**
     * Reply data is read as a ShopGood for the given shopId and page.
     */
    public void getShowCaseAuctionGoods(int page, String shopId, RxResultCallback<ShopGood> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("shopId", shopId);
        post(GET_SHOW_CASE_AUCTION_GOODS, map, callback);
    }

    /**
     * Reply data is read as a Report. A LatestReportCallback fits here, since it is an
     * RxResultCallback<Report>, and it drops replies whose generation no longer matches
     * latestGen().
     */
    public void getStatement(String type, int page, RxResultCallback<Report> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("page", page);
        post(GET_STATEMENT, map, callback);
    }

    /**
     * Sends param and type in the same order as getStatementInfo, without page; the reply is raw
     * text.
     */
    public void getStatementHeard(String param, String type, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("param", param);
        map.put("type", type);
        post(GET_STATEMENT_HEARD, map, callback);
    }

    /**
     * Takes the same Report callback type as getStatement, so the same generation wrapper can
     * guard it.
     */
    public void getStatementInfo(String param, String type, int page, RxResultCallback<Report> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("param", param);
        map.put("type", type);
        map.put("page", page);
        post(GET_STATEMENT_INFO, map, callback);
    }

    public void getUserByNumber(String number, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("number", number);
        post(GET_USER_BY_NUMBER, map, callback);
    }

    public void getUserData(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(GET_USER_DATA, map, callback);
    }

    public void getWatchMarketLiveDetail(String auctionId, String providerShopInfoId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("providerShopInfoId", providerShopInfoId);
        post(GET_WATCH_MARKET_LIVE_DETAIL, map, callback);
    }

    /**
     * Sends isAsk with id, name and userId, while marketExplain sends isAsk with reason and
     * remark.
     */
    public void goExplain(String id, String name, boolean isAsk, String userId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("isAsk", isAsk);
        map.put("userId", userId);
        post(GO_EXPLAIN, map, callback);
    }

    /**
     * type is an int here, unlike the string type of most other calls.
     */
    public void hascollect(String auctionGoodsId, int type, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsId", auctionGoodsId);
        map.put("type", type);
        post(HASCOLLECT, map, callback);
    }

    public void haveMoney(String goodId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("goodId", goodId);
        post(HAVE_MONEY, map, callback);
    }

    /**
     * Sends nothing but the bean's properties; with a null search the map stays empty.
     */
    public void headInfo(ErpSearch search, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        putBean(map, search);
        post(HEAD_INFO, map, callback);
    }

    public void homeAd(RxResultCallback<HomeAd> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(HOME_AD, map, callback);
    }

    /**
     * The image counterpart of Filesave: the same upload helper pointed at IMAGESAVE.
     */
    public void imagesave(String path, Subscriber<ResponseBody> subscriber) {
        upload(IMAGESAVE, path, subscriber);
    }

    /**
     * Sends a single password field; setPpassword sends the same key to a different path.
     */
    public void inputPassword(String password, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("password", password);
        post(INPUT_PASSWORD, map, callback);
    }

    public void insureCollectRefundGood(String goodId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("goodId", goodId);
        post(INSURE_COLLECT_REFUND_GOOD, map, callback);
    }

    public void letThisBoom(String id, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        post(LET_THIS_BOOM, map, callback);
    }

    public void likeClick(String chatRoomId, String count, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("chatRoomId", chatRoomId);
        map.put("count", count);
        post(LIKE_CLICK, map, callback);
    }

    public void linkPath(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(LINK_PATH, map, callback);
    }

    /**
     * type is put after the bean, so it replaces a bean property named type, while page, put
     * before, can be replaced by one.
     */
    public void LiveList(int page, ErpSearch search, int type, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        putBean(map, search);
        map.put("type", type);
        post(LIVE_LIST, map, callback);
    }

    public void liveReport(String content, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", content);
        post(LIVE_REPORT, map, callback);
    }

    public void loginByWechatCode(String code, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        post(LOGIN_BY_WECHAT_CODE, map, callback);
    }

    /**
     * Sends isAsk as a boolean between id and the two free-text fields.
     */
    public void marketExplain(String id, boolean isAsk, String reason, String remark, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("isAsk", isAsk);
        map.put("reason", reason);
        map.put("remark", remark);
        post(MARKET_EXPLAIN, map, callback);
    }

    /**
     * Sends the same three fields, in the same order, as pleaseExplain.
     */
    public void marketPleaseExplain(String auctionGoodsId, String chatRoomId, String providerId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsId", auctionGoodsId);
        map.put("chatRoomId", chatRoomId);
        map.put("providerId", providerId);
        post(MARKET_PLEASE_EXPLAIN, map, callback);
    }

    public void marketRecommend(String id, boolean isBoom, String reason, String remark, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("isBoom", isBoom);
        map.put("reason", reason);
        map.put("remark", remark);
        post(MARKET_RECOMMEND, map, callback);
    }

    public void marketSeckill(String id, String groupId, String num, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("groupId", groupId);
        map.put("num", num);
        post(MARKET_SECKILL, map, callback);
    }

    /**
     * Sends id, price, shopId and chatRoomId.
     */
    public void marketUpDatePrice(String id, String price, String shopId, String chatRoomId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("price", price);
        map.put("shopId", shopId);
        map.put("chatRoomId", chatRoomId);
        post(MARKET_UP_DATE_PRICE, map, callback);
    }

    /**
     * page first, then the search bean, with the same key-clash order as getMarketList.
     */
    public void moveMarketList(int page, ErpSearch search, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        putBean(map, search);
        post(MOVE_MARKET_LIST, map, callback);
    }

    /**
     * ids is one joined string, sent with the target warehouseId and an info text.
     */
    public void moveStock(String ids, String warehouseId, String info, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ids", ids);
        map.put("warehouseId", warehouseId);
        map.put("info", info);
        post(MOVE_STOCK, map, callback);
    }

    public void mReceivinggoods(String orderId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderId", orderId);
        post(M_RECEIVINGGOODS, map, callback);
    }

    /**
     * isExpress is sent as a boolean flag beside orderId.
     */
    public void new_getByOrderId(String orderId, boolean isExpress, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderId", orderId);
        map.put("isExpress", isExpress);
        post(NEW_GET_BY_ORDER_ID, map, callback);
    }

    /**
     * Sends the qu and phone pair that the five other SMS-code methods also send.
     */
    public void new_getCode(String qu, String phone, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("qu", qu);
        map.put("phone", phone);
        post(NEW_GET_CODE, map, callback);
    }

    public void new_getCodebind(String qu, String phone, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("qu", qu);
        map.put("phone", phone);
        post(NEW_GET_CODEBIND, map, callback);
    }

    public void new_getMyOrder(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(NEW_GET_MY_ORDER, map, callback);
    }

    public void new_getOffInfo(String ids, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ids", ids);
        post(NEW_GET_OFF_INFO, map, callback);
    }

    public void new_getYHNO(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(NEW_GET_YHNO, map, callback);
    }

    /**
     * Sends four fields; the overload below sends the same four and appends password.
     */
    public void new_login(String loginId, String code, String deviceToken, String bubuId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginId", loginId);
        map.put("code", code);
        map.put("deviceToken", deviceToken);
        map.put("bubuId", bubuId);
        post(NEW_LOGIN, map, callback);
    }

    /**
     * Identical to the four-field new_login except for the trailing password key.
     */
    public void new_login(String loginId, String code, String deviceToken, String bubuId, String password, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginId", loginId);
        map.put("code", code);
        map.put("deviceToken", deviceToken);
        map.put("bubuId", bubuId);
        map.put("password", password);
        post(NEW_LOGIN, map, callback);
    }

    public void new_pwd_getCode(String qu, String phone, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("qu", qu);
        map.put("phone", phone);
        post(NEW_PWD_GET_CODE, map, callback);
    }

    /**
     * Sends loginId, password and deviceToken, with no code or bubuId.
     */
    public void new_pwdLogin(String loginId, String password, String deviceToken, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginId", loginId);
        map.put("password", password);
        map.put("deviceToken", deviceToken);
        post(NEW_PWD_LOGIN, map, callback);
    }

    /**
     * The key order here (loginId, password, bubuId, code, deviceToken) differs from new_login,
     * which sends code before deviceToken and bubuId.
     */
    public void new_pwdlogin2(String loginId, String password, String bubuId, String code, String deviceToken, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginId", loginId);
        map.put("password", password);
        map.put("bubuId", bubuId);
        map.put("code", code);
        map.put("deviceToken", deviceToken);
        post(NEW_PWDLOGIN2, map, callback);
    }

    public void new_queryAll(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(NEW_QUERY_ALL, map, callback);
    }

    public void new_searchExpressByOrderId(String orderId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderId", orderId);
        post(NEW_SEARCH_EXPRESS_BY_ORDER_ID, map, callback);
    }

    public void new_sendBindWxSms(String qu, String phone, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("qu", qu);
        map.put("phone", phone);
        post(NEW_SEND_BIND_WX_SMS, map, callback);
    }

    public void new_sendPasswordSms(String qu, String phone, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("qu", qu);
        map.put("phone", phone);
        post(NEW_SEND_PASSWORD_SMS, map, callback);
    }

    public void new_showUserTransferList(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(NEW_SHOW_USER_TRANSFER_LIST, map, callback);
    }

    /**
     * Sends six string fields after orderId, in parameter order; the compiler cannot catch two
     * swapped string arguments.
     */
    public void new_toDeliverGoods(String orderId, String expressNo, String company, String shopInfoId, String expressCode, String remark, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderId", orderId);
        map.put("expressNo", expressNo);
        map.put("company", company);
        map.put("shopInfoId", shopInfoId);
        map.put("expressCode", expressCode);
        map.put("remark", remark);
        post(NEW_TO_DELIVER_GOODS, map, callback);
    }

    public void new_upDateLive(String broadcastRoomId, String status, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("broadcastRoomId", broadcastRoomId);
        map.put("status", status);
        post(NEW_UP_DATE_LIVE, map, callback);
    }

    /**
     * Sends the same four keys as new_pwdlogin2 minus deviceToken.
     */
    public void new_updatePassword(String loginId, String password, String bubuId, String code, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginId", loginId);
        map.put("password", password);
        map.put("bubuId", bubuId);
        map.put("code", code);
        post(NEW_UPDATE_PASSWORD, map, callback);
    }

    public void new_wxgetCode(String qu, String phone, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("qu", qu);
        map.put("phone", phone);
        post(NEW_WXGET_CODE, map, callback);
    }

    /**
     * Sends new_login's four fields plus wxcode.
     */
    public void new_wxlogin(String loginId, String code, String deviceToken, String bubuId, String wxcode, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginId", loginId);
        map.put("code", code);
        map.put("deviceToken", deviceToken);
        map.put("bubuId", bubuId);
        map.put("wxcode", wxcode);
        post(NEW_WXLOGIN, map, callback);
    }

    /**
     * The same as the five-field new_wxlogin with password appended.
     */
    public void new_wxlogin(String loginId, String code, String deviceToken, String bubuId, String wxcode, String password, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginId", loginId);
        map.put("code", code);
        map.put("deviceToken", deviceToken);
        map.put("bubuId", bubuId);
        map.put("wxcode", wxcode);
        map.put("password", password);
        post(NEW_WXLOGIN, map, callback);
    }

    public void newGetSellerAtcutionGoogByWait(int page, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        post(NEW_GET_SELLER_ATCUTION_GOOG_BY_WAIT, map, callback);
    }

    public void newsList(int page, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        post(NEWS_LIST, map, callback);
    }

    /**
     * List reply read as NewUserInfo items, whereas sellerUserList reads ErpUserInfo.
     */
    public void normalUserList(RxListCallback<List<NewUserInfo>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(NORMAL_USER_LIST, map, callback);
    }

    /**
     * List reply read as Notice items for the given type.
     */
    public void notice(String type, RxListCallback<List<Notice>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        post(NOTICE, map, callback);
    }

    public void obligationUnipayOrderPay(String orderId, String payType, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderId", orderId);
        map.put("payType", payType);
        post(OBLIGATION_UNIPAY_ORDER_PAY, map, callback);
    }

    /**
     * Sends state, index and page; orderQueryAllSell sends the same three to its own path, and
     * both read the reply as BuyerOrder.
     */
    public void orderQueryAll(String state, int index, int page, RxResultCallback<BuyerOrder> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("state", state);
        map.put("index", index);
        map.put("page", page);
        post(ORDER_QUERY_ALL, map, callback);
    }

    public void orderQueryAllSell(String state, int index, int page, RxResultCallback<BuyerOrder> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("state", state);
        map.put("index", index);
        map.put("page", page);
        post(ORDER_QUERY_ALL_SELL, map, callback);
    }

    /**
     * imgs and ids are each one joined string; useCoupon is a boolean.
     */
    public void payOffline(String ids, String imgs, String addressId, boolean useCoupon, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ids", ids);
        map.put("imgs", imgs);
        map.put("addressId", addressId);
        map.put("useCoupon", useCoupon);
        post(PAY_OFFLINE, map, callback);
    }

    public void pleaseExplain(String auctionGoodsId, String chatRoomId, String providerId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsId", auctionGoodsId);
        map.put("chatRoomId", chatRoomId);
        map.put("providerId", providerId);
        post(PLEASE_EXPLAIN, map, callback);
    }

    public void power(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(POWER, map, callback);
    }

    /**
     * The same imgStr-then-bean order as the first editStock, without an id.
     */
    public void putIn(String imgStr, StroageInfo goodDetail, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("imgStr", imgStr);
        putBean(map, goodDetail);
        post(PUT_IN, map, callback);
    }

    public void queryPlAll(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(QUERY_PL_ALL, map, callback);
    }

    /**
     * isSeller is put before id.
     */
    public void read(boolean isSeller, String id, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("isSeller", isSeller);
        map.put("id", id);
        post(READ, map, callback);
    }

    public void receiveGoodComfirm(String orderId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderId", orderId);
        post(RECEIVE_GOOD_COMFIRM, map, callback);
    }

    public void refundGoods(String goodId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("goodId", goodId);
        post(REFUND_GOODS, map, callback);
    }

    /**
     * Dispatched by arity and types against its siblings: this one takes three strings (goodId,
     * shippingCorpCode, trackingNo).
     */
    public void refundSchool(String goodId, String shippingCorpCode, String trackingNo, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("goodId", goodId);
        map.put("shippingCorpCode", shippingCorpCode);
        map.put("trackingNo", trackingNo);
        post(REFUND_SCHOOL, map, callback);
    }

    /**
     * The boolean third argument selects this overload, which sends refundRejectReason and agree.
     */
    public void refundSchool(String goodId, String refundRejectReason, boolean agree, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("goodId", goodId);
        map.put("refundRejectReason", refundRejectReason);
        map.put("agree", agree);
        post(REFUND_SCHOOL, map, callback);
    }

    /**
     * With two strings, Java picks this overload, which sends goodId and addressId only.
     */
    public void refundSchool(String goodId, String addressId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("goodId", goodId);
        map.put("addressId", addressId);
        post(REFUND_SCHOOL, map, callback);
    }

    /**
     * Sends password and wxcode.
     */
    public void regist(String password, String wxcode, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("password", password);
        map.put("wxcode", wxcode);
        post(REGIST, map, callback);
    }

    public void robStamps(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(ROB_STAMPS, map, callback);
    }

    /**
     * Ten String parameters in a row, so the compiler cannot catch swapped arguments; the keys go
     * out in parameter order.
     */
    public void salesOrder(String customer, String commodity, String settlement, String delivery, String trackingNo, String company, String price, String remark, String channel, String time, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("customer", customer);
        map.put("commodity", commodity);
        map.put("settlement", settlement);
        map.put("delivery", delivery);
        map.put("trackingNo", trackingNo);
        map.put("company", company);
        map.put("price", price);
        map.put("remark", remark);
        map.put("channel", channel);
        map.put("time", time);
        post(SALES_ORDER, map, callback);
    }

    public void schoolgetAuctionGoodsInfoByOrderDetailId(String orderDetailId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderDetailId", orderDetailId);
        post(SCHOOLGET_AUCTION_GOODS_INFO_BY_ORDER_DETAIL_ID, map, callback);
    }

    public void searchFixedAuction(String id, String keyword, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("keyword", keyword);
        post(SEARCH_FIXED_AUCTION, map, callback);
    }

    /**
     * Paged overload: isPrint and page come before the bean, so a bean property with either name
     * would replace them.
     */
    public void SearchList(boolean isPrint, int page, ErpSearch search, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("isPrint", isPrint);
        map.put("page", page);
        putBean(map, search);
        post(SEARCH_LIST, map, callback);
    }

    /**
     * Keyword overload: the same isPrint flag with a plain keyword and no page.
     */
    public void SearchList(boolean isPrint, String keyword, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("isPrint", isPrint);
        map.put("keyword", keyword);
        post(SEARCH_LIST, map, callback);
    }

    public void searchLogic(String refundId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("refundId", refundId);
        post(SEARCH_LOGIC, map, callback);
    }

    public void SearchMarketList(String keyword, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("keyword", keyword);
        post(SEARCH_MARKET_LIST, map, callback);
    }

    /**
     * select is a boolean sent before keyword.
     */
    public void searchStorage(boolean select, String keyword, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("select", select);
        map.put("keyword", keyword);
        post(SEARCH_STORAGE, map, callback);
    }

    /**
     * Sends id and priceId.
     */
    public void seckillFromCase(String id, String priceId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("priceId", priceId);
        post(SECKILL_FROM_CASE, map, callback);
    }

    public void selfDeliver(String orderId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderId", orderId);
        post(SELF_DELIVER, map, callback);
    }

    /**
     * List reply read as ErpUserInfo items.
     */
    public void sellerUserList(RxListCallback<List<ErpUserInfo>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(SELLER_USER_LIST, map, callback);
    }

    public void sendCard(String id, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        post(SEND_CARD, map, callback);
    }

    /**
     * Reply data is read as a ServiceBan.
     */
    public void serverAd(RxResultCallback<ServiceBan> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(SERVER_AD, map, callback);
    }

    /**
     * Sends only loginId, with no password field.
     */
    public void setPassword(String loginId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginId", loginId);
        post(SET_PASSWORD, map, callback);
    }

    public void setPpassword(String password, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("password", password);
        post(SET_PPASSWORD, map, callback);
    }

    /**
     * type is sent as an int.
     */
    public void shareLive(String auctionId, int type, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionId", auctionId);
        map.put("type", type);
        post(SHARE_LIVE, map, callback);
    }

    public void showUserSellerPower(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(SHOW_USER_SELLER_POWER, map, callback);
    }

    /**
     * auctionIds is one joined string, sent with page and the isMarketLive flag.
     */
    public void slideLiveList(String auctionIds, int page, boolean isMarketLive, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionIds", auctionIds);
        map.put("page", page);
        map.put("isMarketLive", isMarketLive);
        post(SLIDE_LIVE_LIST, map, callback);
    }

    /**
     * List reply read as StoreInfo items.
     */
    public void storeList(RxListCallback<List<StoreInfo>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(STORE_LIST, map, callback);
    }

    /**
     * Both ids are ints.
     */
    public void submitSingleChoice(int questionId, int chooseId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("questionId", questionId);
        map.put("chooseId", chooseId);
        post(SUBMIT_SINGLE_CHOICE, map, callback);
    }

    /**
     * isEmpty is sent as a boolean beside bindShopInfoId.
     */
    public void submitStatus(String bindShopInfoId, boolean isEmpty, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bindShopInfoId", bindShopInfoId);
        map.put("isEmpty", isEmpty);
        post(SUBMIT_STATUS, map, callback);
    }

    public void suggest(String content, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", content);
        post(SUGGEST, map, callback);
    }

    /**
     * Reply data is read as a Splash.
     */
    public void totallist(RxResultCallback<Splash> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(TOTALLIST, map, callback);
    }

    /**
     * Sends auctionGoodsId, chatRoomId, targetId and price, all strings.
     */
    public void transmit(String auctionGoodsId, String chatRoomId, String targetId, String price, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsId", auctionGoodsId);
        map.put("chatRoomId", chatRoomId);
        map.put("targetId", targetId);
        map.put("price", price);
        post(TRANSMIT, map, callback);
    }

    /**
     * auctionGoodsId is a long, as in DownGood; auctionId and userId are strings.
     */
    public void upAgain(long auctionGoodsId, String auctionId, String userId, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsId", auctionGoodsId);
        map.put("auctionId", auctionId);
        map.put("userId", userId);
        post(UP_AGAIN, map, callback);
    }

    /**
     * Takes one joined ids string, whereas downCommodity takes a single id.
     */
    public void UpCommodity(String ids, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ids", ids);
        post(UP_COMMODITY, map, callback);
    }

    /**
     * Keys the good as auctionGoodsId, unlike fixedUpdatePrice's goodId.
     */
    public void updatePrice(String auctionGoodsId, String chatRoomId, String price, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("auctionGoodsId", auctionGoodsId);
        map.put("chatRoomId", chatRoomId);
        map.put("price", price);
        post(UPDATE_PRICE, map, callback);
    }

    public void updateShopPrice(String id, String price, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("price", price);
        post(UPDATE_SHOP_PRICE, map, callback);
    }

    /**
     * Sends a single code field.
     */
    public void updateWxUnionId(String code, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        post(UPDATE_WX_UNION_ID, map, callback);
    }

    /**
     * type is an int; videoAdLoading sends the same field to its own path and reads the same Ban
     * list.
     */
    public void videoAd(int type, RxListCallback<List<Ban>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        post(VIDEO_AD, map, callback);
    }

    public void videoAdLoading(int type, RxListCallback<List<Ban>> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        post(VIDEO_AD_LOADING, map, callback);
    }

    public void videoList(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(VIDEO_LIST, map, callback);
    }

    public void willBroadcastList(RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        post(WILL_BROADCAST_LIST, map, callback);
    }

    /**
     * Sends a single id field.
     */
    public void wxQrCode(String id, RxStringCallback callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        post(WX_QR_CODE, map, callback);
    }
}
