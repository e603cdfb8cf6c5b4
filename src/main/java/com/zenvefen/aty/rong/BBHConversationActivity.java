/*
 * Runs a private chat screen built around a conversation fragment, with a header strip showing
 * goods linked to the chat partner and controls to buy or reprice the latest one. allowData
 * resolves both user ids and stores the chat's goods history as raw JSON strings, which
 * initHeadInfo and initCheckGoodInfo later parse into a horizontal history list and a header card.
 * Buyers hold a button to drive a countdown dialog through mhandler, and a completed hold orders
 * the good through wantIt; sellers type a new price on a keypad sheet instead. Price-change and
 * cart messages arriving through the Rong listener refresh the header, and sending a good card
 * both calls the server and posts a card message into the conversation.
 */
package com.zenvefen.aty.rong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.zenvefen.CallBack.DialogBtn;
import com.zenvefen.CallBack.HttpState;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.CallBack.SendPostCardCallBack;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.RongUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.SpeShowPermission;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.CartActivity;
import com.zenvefen.aty.goods.ShopInfoActivity;
import com.zenvefen.aty.rong.fragment.BBHConversationFragment;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.dialog.CountDownDiaLog;
import com.zenvefen.domain.CardItem;
import com.zenvefen.domain.CartMessage;
import com.zenvefen.domain.ImGoodInfo;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.ImLoadMoreView;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.RoundRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.guidview.GuideCaseQueue;
import com.xuexiang.xui.widget.guidview.GuideCaseView;
import com.xuexiang.xui.widget.guidview.OnViewInflateListener;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话界面
 */
public class BBHConversationActivity extends BaseCordinActivity {
    @BindView(R.id.ll_his)
    LinearLayout ll_his;
    @BindView(R.id.sw_his)
    SwipeRecyclerView sw_his;
    /**
     * Built lazily by initGoodAdapter on the first initHeadInfo call; initHeadInfo treats null as
     * "list not set up yet", so it is created only once.
     */
    private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;
    /**
     * myUid comes from getMyMaster and is compared with a good's shopInfoId to pick the seller or
     * buyer header; toUid comes from extras or getOtherMaster and keys chatHistory and the shop
     * page. Both start as "" rather than null, so string calls on them work before the requests
     * finish.
     */
    private String myUid = "", toUid = "";
    /**
     * The adapter is given this same list object, so it is only cleared and refilled; assigning a
     * new list here would leave the adapter showing the old items.
     */
    private List<StoreGoodInfoCopy> hisGoodList = new ArrayList<>();
    /**
     * Raw JSON of chatHistory's "last" entry. Because it is built by concatenating with "", a
     * missing or null entry becomes the four-letter string "null", which initCheckGoodInfo tests
     * for.
     */
    private String lastGood;
    //顶部信息
    @BindView(R.id.rll_right)
    RoundLinealayout rll_right;
    @BindView(R.id.ll_good)
    LinearLayout ll_good;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.tv_prd_name)
    TextView tv_prd_name;
    @BindView(R.id.tv_gj)
    TextView tv_gj;
    @BindView(R.id.img_first)
    ImageView img_first;
    @BindView(R.id.img_get)
    ImageView img_get;
    @BindView(R.id.tv_price)
    MediumBoldTextView tv_price;
    @BindView(R.id.goodInfo)
    GoodInfoView goodInfo;
    /**
     * Raw JSON of chatHistory's "seller" entry, expected to hold a "records" array; uses the same
     * "null" string convention as lastGood.
     */
    private String goodList;
    /**
     * Assigned in initRongView; showPostCard and sendPostCard drive its post-card panel.
     */
    private BBHConversationFragment fg;
    /**
     * Read once when the activity object is constructed; used only as the key passed to
     * SpeShowPermission.
     */
    private String uid = SharePreferenceUtils.getString(mContext, "uid");
    /**
     * Holds the good most recently chosen for a post card; upDateGoodInfo replaces its map and
     * sendPostCardMsg reads the "card" entry from it.
     */
    private ImGoodInfo info = new ImGoodInfo();
    /**
     * targetId is the Rong conversation id that card and price messages are sent to; when no good
     * id is given, the peer's id is also taken from it.
     */
    private String targetId, goodId;
    /**
     * Set from the "iscusttom" extra; when true, allowData skips all requests and initView hides
     * the goods header, leaving only the chat.
     */
    private boolean isKf;
    @BindView(R.id.conversation_title)
    View title;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Created in initCountDownDialog; mhandler reads its progress field to decide whether a hold
     * finished or was released early.
     */
    private CountDownDiaLog countdiaLog;
    private BottomSheetDialog priceDialog;
    /**
     * mhandler drives the buy-by-holding countdown with three message codes, described in the
     * branches below; it runs on the thread that created the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Exceptions from any branch are caught and printed; a tick that throws before
            // re-posting simply ends the loop.
            try {

                // A what-1 message is one tick. While progress is 170 or less the dialog advances
                // one step and an identical message, with the good id in obj and the price id in
                // arg1, is re-posted 10 ms later, so ticking continues until progress passes 170
                // or a stop removes the queued tick.
                if (msg.what == 1) {
                    if (countdiaLog.progress <= 170) {
                        countdiaLog.updateProgress();

                        Message msgop1 = mhandler.obtainMessage();
                        msgop1.what = 1;
                        msgop1.obj = msg.obj;
                        msgop1.arg1 = msg.arg1;

                        mhandler.sendMessageDelayed(msgop1, 10);

                    } else {

                        // Progress past 170 means the hold completed: a what-3 cleanup is queued,
                        // the progress is hidden, and the carried values go to wantIt, with arg1
                        // turned into a string (for example 42 becomes "42").
                        mhandler.sendEmptyMessageDelayed(3, 10);
                        countdiaLog.hideProgress();
                        String id = (String) msg.obj;
                        int priceId = msg.arg1;
                        wantIt(id, "" + priceId);

                    }
                } else if (msg.what == 2) {
                    // what 2 is the release: only if progress was strictly between 0 and 170,
                    // meaning a hold had started but not finished, does the type-1 dialog flow
                    // run; in every case the queued tick is removed so the loop stops without
                    // ordering.
                    if (countdiaLog.progress < 170 && countdiaLog.progress > 0) {
                        checkSpeUserAndShowDialog(1);
                    }
                    countdiaLog.hideProgress();
                    mhandler.removeMessages(1);
                } else if (msg.what == 3) {

                    // what 3 only tears down: hides the progress and drops any queued tick,
                    // without calling wantIt.
                    countdiaLog.hideProgress();
                    mhandler.removeMessages(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Shared by every keypad confirm. When the price update succeeds it reloads the header and
     * sends the changePrice text message so the chat partner's screen refreshes as well.
     */
    private RxStringCallback priceChangeCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            // Parsed with FormatHttpN rather than the NewFormat used elsewhere; the map and raw
            // JSON handed to Success are not needed here.
            UIHelper.FormatHttpN(response, new HttpState() {
                @Override
                public void Fail(String msg) {
                    UIHelper.showMsg(msg);
                }

                @Override
                public void Success(String msg, Map<String, Object> MapJson, String JsonValue) {
                    UpdateHeadInfo();
                    changePrice();
                }
            });
        }

        @Override
        public void onError(Object tag, Throwable e) {
            UIHelper.showMsg("系统错误");
        }

        @Override
        public void onCancel(Object tag, Throwable e) {

        }
    };

    @Override
    public int setResLayout() {
        return R.layout.aty_bbh_con;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {
        // The loading state is shown first; every path below ends in the content, empty or error
        // state.
        statusLayoutManager.showLoading();
        Bundle bundle = getIntent().getExtras();
        // Only the empty state is shown here and no extras are read.
        if (bundle == null) {
            statusLayoutManager.showEmptyData();
            return;
        }
        toUid = bundle.getString("touid");
        goodId = bundle.getString("id");
        targetId = bundle.getString("targetid");
        isKf = bundle.getBoolean("iscusttom");
        // Customer-service chats need no ids or goods history, so content is shown at once.
        if (isKf) {
            statusLayoutManager.showContent();
        } else {
            // Regular chats chain requests: getMyMaster yields this user's id, then chatHistory
            // loads the goods; a failure or error at any step shows the error state.
            Api api = new Api(mContext);
            api.getMyMaster(new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Fail(String msg) {
                            statusLayoutManager.showError();
                        }

                        @Override
                        public void Success(String msg, Object s) {
                            myUid = s + "";
                            // With no good id the peer is resolved from targetId: it is split on
                            // "_" and element 1 goes to getOtherMaster, e.g. "x_123" yields "123".
                            // targetId therefore needs at least one underscore.
                            if (goodId == null) {
                                String[] strings = targetId.split("_");
                                Api api = new Api(mContext);
                                api.getOtherMaster(strings[1], new RxStringCallback() {
                                    @Override
                                    public void onNext(Object tag, String response) {
                                        UIHelper.NewFormat(response, new Https() {
                                            @Override
                                            public void Success(String msg, Object o) {
                                                toUid = o + "";
                                                Api api = new Api(mContext);
                                                // Keyed by the toUid just resolved; on success the
                                                // seller and last strings are stored for
                                                // initHeadInfo and initCheckGoodInfo before content
                                                // is shown.
                                                api.chatHistory(toUid, new RxStringCallback() {

                                                    @Override
                                                    public void onNext(Object tag, String response) {
                                                        UIHelper.NewFormat(response, new Https() {
                                                            @Override
                                                            public void Fail(String msg) {
                                                                statusLayoutManager.showError();
                                                            }

                                                            @Override
                                                            public void Success(String msg, Object data) {
                                                                // The response is turned into a string and then a
                                                                // map; each value is concatenated with "", so a
                                                                // missing key yields "null".
                                                                Map a = JsonUtil.toMap(data + "");
                                                                goodList = a.get("seller") + "";
                                                                lastGood = a.get("last") + "";
                                                                statusLayoutManager.showContent();
                                                            }
                                                        });

                                                    }

                                                    @Override
                                                    public void onError(Object tag, Throwable e) {
                                                        statusLayoutManager.showError();
                                                    }

                                                    @Override
                                                    public void onCancel(Object tag, Throwable e) {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void Fail(String msg) {
                                                statusLayoutManager.showError();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onError(Object tag, Throwable e) {
                                        statusLayoutManager.showError();
                                    }

                                    @Override
                                    public void onCancel(Object tag, Throwable e) {

                                    }
                                });
                            } else {
                                // With a good id present, the toUid taken from the extras is used
                                // directly and getOtherMaster is skipped.
                                Api api = new Api(mContext);
                                api.chatHistory(toUid, new RxStringCallback() {

                                    @Override
                                    public void onNext(Object tag, String response) {
                                        UIHelper.NewFormat(response, new Https() {
                                            @Override
                                            public void Fail(String msg) {
                                                statusLayoutManager.showError();
                                            }

                                            @Override
                                            public void Success(String msg, Object data) {
                                                Map a = JsonUtil.toMap(data + "");
                                                goodList = a.get("seller") + "";
                                                lastGood = a.get("last") + "";
                                                statusLayoutManager.showContent();
                                            }
                                        });

                                    }

                                    // Failures on this request show the error state.
                                    @Override
                                    public void onError(Object tag, Throwable e) {
                                        statusLayoutManager.showError();
                                    }

                                    @Override
                                    public void onCancel(Object tag, Throwable e) {

                                    }
                                });
                            }

                        }
                    });

                }

                @Override
                public void onError(Object tag, Throwable e) {
                    statusLayoutManager.showError();

                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });

        }
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#ffffff"));
        setStatus(title);
        // Customer-service chats hide the history row, the header card and the shop button, so
        // none of the goods code runs for them.
        if (isKf) {
            ll_his.setVisibility(View.GONE);
            ll_good.setVisibility(View.GONE);
            rll_right.setVisibility(View.GONE);
        } else {

            initUi();
        }
        initRongView();//初始化融云会话sdk
        initMsgListener();

        // The countdown dialog must exist before any touch reaches img_get, since both the touch
        // listener and mhandler use countdiaLog directly.
        initCountDownDialog();


    }

    private void initUi() {
        if (goodId != null) {
            // getGoodInfo is posted through rll_right so it runs on the main thread 300 ms later;
            // by then initView has also run initRongView, so fg is set when the fetched good
            // reaches showPostCard.
            rll_right.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getGoodInfo(goodId);
                }
            }, 300);
        }
        // Both calls consume goodList and lastGood as stored by allowData's chatHistory request.
        initHeadInfo();
        initCheckGoodInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's receive listener is cleared before mApp.registRongMsg() is called, so
        // later messages no longer reach UpdateHeadInfo on a destroyed activity.
        RongIM.setOnReceiveMessageListener(null);
        mApp.registRongMsg();
    }

    @Override
    public void initClick() {
        // Opens the partner's shop page with toUid as its "id" extra; the 1000 ms guard drops
        // repeated taps.
        UIHelper.preventRepeatedClick(rll_right, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShopInfoActivity.class).putExtra("id", toUid + ""));
            }
        });
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title button opens the report dialog.
                showJBDialog();
            }
        });
    }

    /****
     *
     * 初始化融云会话界面
     */
    private void initRongView() {
        // replace puts the fragment into container instead of stacking another one; commit is
        // asynchronous, so the fragment's views may not exist right after this returns.
        fg = new BBHConversationFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fg);
        fragmentTransaction.commit();
    }

    public void showJBDialog() {
        // The dialog is not cancelable, so only its cancel and confirm buttons close it.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.layout_feed_dialog, false)
                .cancelable(false)
                .build();

        View view = dialog.getCustomView();
        TextView tv_canel = view.findViewById(R.id.tv_cancel);
        TextView tv_commit = view.findViewById(R.id.tv_confirm);
        TextView tv_title = view.findViewById(R.id.tv_title);
        EditText ed_content = view.findViewById(R.id.ed_content);
        tv_title.setText("举报");
        tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so whitespace-only text is rejected with a prompt and the
                // dialog stays open; valid text goes to jb and the dialog closes at once without
                // waiting for the reply.
                String content = ed_content.getText().toString().trim();
                if (content.length() <= 0) {
                    UIHelper.showMsg("请填写要反馈的内容");
                    return;
                }
                jb(content);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void jb(String content) {
        // The loading indicator is hidden in both onNext and onError, and the server's message is
        // shown whether the request succeeded or failed.
        UIHelper.showLoading(mContext);
        Api api = new Api(mContext);
        api.suggest(content, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showMsg(msg);
                    }

                    @Override
                    public void Success(String msg, Object s) {
                        UIHelper.showMsg(msg);
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /***
     *
     * 初始化融云消息监听
     */
    private void initMsgListener() {
        // Replaces the app-wide receive listener for as long as this screen is open. Any
        // CartMessage, or a TextMessage whose extra equals "changePrice" ignoring case (what
        // changePrice sends), reloads the header through runOnUiThread; other messages are ignored
        // and every call returns false.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int i) {
                MessageContent content = message.getContent();
                if (content instanceof CartMessage) runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UpdateHeadInfo();
                    }
                });
                else if (content instanceof TextMessage) {
                    if ("changePrice".equalsIgnoreCase(((TextMessage) content).getExtra())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UpdateHeadInfo();
                            }
                        });
                    }
                }
                return false;
            }
        });
    }

    /*****
     *
     * 初始化长按抢购的倒计时进度弹窗
     */
    private void initCountDownDialog() {
        // The dialog is hosted in fl_main from the base class; its count callback always returns
        // the fixed string "1000".
        countdiaLog = new CountDownDiaLog(mContext, fl_main, new CountDownDiaLog.getLiveCount() {
            @Override
            public String onCount() {
                return "1000";
            }
        });
        // Builds the dialog's progress view up front so showMarketProgress can be used on the
        // first press.
        countdiaLog.initMarketProgress();
    }

    private void sendPostCardMsg() {
        // Reads the CardItem that upDateGoodInfo stored; showPostCard always calls upDateGoodInfo
        // first, so the card belongs to the good on display.
        RongUtils.sendCardMessage((CardItem) info.maps.get("card"), targetId);
    }

    private void upDateGoodInfo(StoreGoodInfoCopy bean) {
        // A fresh map each time keeps entries from an earlier good from lingering; the "card"
        // entry repeats cover image, purity and price, with the price turned into a string by
        // concatenation.
        info.maps = new HashMap<>();
        info.maps.put("coverImg", bean.coverImg);
        info.maps.put("prdName", bean.commodityName);
        info.maps.put("startPrice", bean.shopPrice);
        info.maps.put("id", bean.id + "");
        CardItem item = new CardItem();
        item.img = bean.coverImg;
        item.level = bean.commodityPurity;
        item.price = bean.shopPrice + "";
        info.maps.put("card", item);
    }

    private void UpdateHeadInfo() {
        // Every header refresh trigger (received messages, price change, card send, purchase)
        // comes through here.
        getGoodHis();
    }

    private void getGoodHis() {
        Api api = new Api(mContext);
        // Re-fetches chatHistory and re-renders the history list and the header card; failures and
        // errors are silent, so the header keeps what it last showed.
        api.chatHistory(toUid, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object data) {
                        Map a = JsonUtil.toMap(data + "");
                        goodList = a.get("seller") + "";
                        lastGood = a.get("last") + "";
                        initHeadInfo();
                        initCheckGoodInfo();
                    }

                    @Override
                    public void Fail(String msg) {

                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    private void initHeadInfo() {
        // Skipped when chatHistory had no "seller" entry, leaving hisGoodList as it was; otherwise
        // the "records" array is parsed into StoreGoodInfoCopy objects and copied into the list
        // the adapter holds.
        if (!"null".equalsIgnoreCase(goodList)) {
            Map a = JsonUtil.toMap(goodList);
            JSONArray array = (JSONArray) a.get("records");
            List<StoreGoodInfoCopy> list = array.toJavaList(StoreGoodInfoCopy.class);
            hisGoodList.clear();
            hisGoodList.addAll(list);
        }
        if (adapter == null) initGoodAdapter();
        // ll_good is made visible only here, when the list is not empty; initCheckGoodInfo, which
        // both callers run next, may hide it again but never shows it.
        if (hisGoodList.size() <= 0) {
            ll_his.setVisibility(View.GONE);
            ll_good.setVisibility(View.GONE);
        } else {
            ll_his.setVisibility(View.VISIBLE);
            ll_good.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    private void initCheckGoodInfo() {
        // lastGood is used only for its id; the header is filled from the getMarketGoodDetail
        // response rather than from the stored JSON.
        if (!"null".equalsIgnoreCase(lastGood)) {
            StoreGoodInfoCopy bean = JsonUtil.toObject(lastGood, StoreGoodInfoCopy.class);
            Api api = new Api(mContext);
            api.getMarketGoodDetail(bean.id + "", new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    UIHelper.NewFormat(response, new Https() {
                        @Override
                        public void Success(String msg, Object data) {
                            StoreGoodInfoCopy copy = JsonUtil.toObject(data + "", StoreGoodInfoCopy.class);
                            // The seller layout is chosen when myUid equals the good's shopInfoId
                            // ignoring case, e.g. myUid "15" and shopInfoId 15 ("15" after
                            // concatenation); any other owner gets the buyer layout.
                            if (myUid.equalsIgnoreCase(copy.shopInfoId + ""))
                                initSellerGoodInfo(copy);
                            else initBuyerGoodInfo(copy);
                        }

                        @Override
                        public void Fail(String msg) {

                        }
                    });
                }

                @Override
                public void onError(Object tag, Throwable e) {

                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });
        } else ll_good.setVisibility(View.GONE);
    }


    private void initBuyerGoodInfo(StoreGoodInfoCopy copy) {
        baseUI(copy);
        img_get.setVisibility(View.VISIBLE);
        tv_gj.setVisibility(View.GONE);
        initFirstXd(img_first);
        // isFree decides the button: enabled with the fixed_get image, or disabled with
        // get_it_false. A disabled view does not deliver touches to its OnTouchListener, so no
        // hold can start.
        if (copy.isFree) {
            img_get.setImageResource(R.drawable.fixed_get);
            img_get.setEnabled(true);
        } else {
            img_get.setImageResource(R.drawable.get_it_false);
            img_get.setEnabled(false);
        }
        // Every touch first passes the BUYOPTION permission check. Action 0 is
        // MotionEvent.ACTION_DOWN, which shows and starts the countdown with the good id, shop id
        // and mhandler; action 1 is ACTION_UP, which stops it; other actions do nothing. Returning
        // true keeps the gesture's later events, including the release, coming to this view.
        img_get.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Permission(UserPermission.BUYOPTION, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        switch (event.getAction()) {
                            case 0:
                                countdiaLog.showMarketProgress();
                                countdiaLog.startProgress(copy.id + "", copy.shopInfoId, mhandler);
                                break;
                            case 1:
                                countdiaLog.stopProgress(mhandler);
                                break;

                        }
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
                return true;
            }
        });
    }


    private void initSellerGoodInfo(StoreGoodInfoCopy copy) {
        baseUI(copy);
        // Sellers get no buy button or first-order badge; tv_gj opens the price keypad for this
        // good's id instead.
        img_get.setVisibility(View.GONE);
        tv_gj.setVisibility(View.VISIBLE);
        img_first.setVisibility(View.GONE);
        UIHelper.preventRepeatedClick(tv_gj, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceDialog(copy.id + "");
            }
        });
    }

    private void baseUI(StoreGoodInfoCopy copy) {
        // Fills the card fields both layouts share: cover, name, purity, quantity as "数量: x" plus
        // count, and the price prefixed with ¥.
        GlideUtils.into(mContext, copy.coverImg, img);
        tv_prd_name.setText(copy.commodityName);
        goodInfo.setInfo(copy.commodityPurity);
        count.setText("数量: x" + copy.commodityNum);
        tv_price.setText("¥" + copy.shopPrice);
    }


    private void initGoodAdapter() {
        // The history runs horizontally; tapping an item offers that good as a post card. The
        // load-more footer is added and then immediately marked finished, so the list never pages.
        sw_his.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, hisGoodList, R.layout.item_im_his_good) {
            @Override
            public void convert(BaseRecyclerHolder holder, StoreGoodInfoCopy item, int position, boolean isScrolling) {
                holder.setImage(R.id.img, item.coverImg);
                holder.setViewClickLisenter(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPostCard(item);
                    }
                });

            }
        };
        ImLoadMoreView mLoadMoreView = new ImLoadMoreView(mContext);
        sw_his.addFooterView(mLoadMoreView);
        sw_his.setLoadMoreView(mLoadMoreView);
        sw_his.loadMoreFinish(false, false);
        sw_his.setAdapter(adapter);
    }

    private void showPostCard(StoreGoodInfoCopy bean) {
        // The card data must be stored before the panel is shown, because sending reads it back
        // through sendPostCardMsg.
        upDateGoodInfo(bean);
        fg.showPostCard(true);
        fg.setPostCardUi(bean, new SendPostCardCallBack() {
            @Override
            public void onSend() {
                // Sending first goes to the server with the good id; only after that succeeds is
                // the card posted into the chat.
                sendPostCard(bean.id + "");
            }
        });
    }

    private void sendPostCard(String id) {
        Api api = new Api(mContext);
        api.sendCard(id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        // On a server-side failure a generic error is shown and the card panel
                        // stays open; network errors are silent.
                        UIHelper.showCenterMsgShort("系统错误");
                    }

                    @Override
                    public void Success(String msg, Object s) {
                        // After success the card message is sent to targetId, the panel is closed,
                        // and the header is reloaded.
                        sendPostCardMsg();
                        fg.showPostCard(false);
                        UpdateHeadInfo();//重新刷新信息

                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });

    }

    private void getGoodInfo(String id) {
        Api api = new Api(mContext);
        // Loads the good named in the launch extras and offers it straight away as a post card;
        // failures and errors are silent.
        api.getMarketGoodDetail(id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object data) {
                        StoreGoodInfoCopy copy = JsonUtil.toObject(data + "", StoreGoodInfoCopy.class);
                        showPostCard(copy);
                    }

                    @Override
                    public void Fail(String msg) {

                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    private void wantIt(String id, String priceId) {
        Api api = new Api(mContext);
        // Orders the good with the id and price id carried by the countdown messages. On success
        // the header reloads, checkUpdateSpe runs, then the type-2 dialog flow; a server failure
        // shows its message and network errors are silent.
        api.seckillFromCase(id, priceId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showMsg(msg);
                    }

                    @Override
                    public void Success(String msg, Object data) {
                        UIHelper.showMsg(msg);
                        UpdateHeadInfo();
                        checkUpdateSpe();
                        checkSpeUserAndShowDialog(2);
                    }
                });

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    private void changePrice() {
        // The extra "changePrice" is the marker initMsgListener checks for, so the chat partner's
        // screen refreshes its header when this arrives; the send result is ignored.
        TextMessage textMessage = TextMessage.obtain("改价成功");
        textMessage.setExtra("changePrice");
        io.rong.imlib.model.Message userDefineMessage = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        // The same text is passed as the message's push content and push data.
        RongIM.getInstance().sendMessage(userDefineMessage, "改价成功", "改价成功", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void showPriceDialog(String id) {
        // A new sheet is built on each open and kept in priceDialog so the button listeners can
        // dismiss it; the good row in the layout is hidden.
        priceDialog = new BottomSheetDialog(mContext);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_price, null);
        TextView tv_newprice = v.findViewById(R.id.tv_newprice);
        ShadowTextView tv_num0 = v.findViewById(R.id.tv_num0);
        ShadowTextView tv_num1 = v.findViewById(R.id.tv_num1);
        ShadowTextView tv_num2 = v.findViewById(R.id.tv_num2);
        ShadowTextView tv_num3 = v.findViewById(R.id.tv_num3);
        ShadowTextView tv_num4 = v.findViewById(R.id.tv_num4);
        ShadowTextView tv_num5 = v.findViewById(R.id.tv_num5);
        ShadowTextView tv_num6 = v.findViewById(R.id.tv_num6);
        ShadowTextView tv_num7 = v.findViewById(R.id.tv_num7);
        ShadowTextView tv_num8 = v.findViewById(R.id.tv_num8);
        ShadowTextView tv_num9 = v.findViewById(R.id.tv_num9);
        ShadowTextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
        ShadowTextView tv_clear = v.findViewById(R.id.tv_clear);
        RoundRelativeLayout rrl_del = v.findViewById(R.id.rrl_del);
        ImageView close = v.findViewById(R.id.close);
        v.findViewById(R.id.good).setVisibility(View.GONE);

        //关闭弹窗
        UIHelper.preventRepeatedClick(close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
            }
        });
        // The ten digit keys append through change, so pressing 1, 2, 0 builds "120"; the field
        // can only ever hold digits.
        UIHelper.preventRepeatedClick(tv_num0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 0);
            }
        });
        UIHelper.preventRepeatedClick(tv_num1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 1);
            }
        });
        UIHelper.preventRepeatedClick(tv_num2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 2);
            }
        });
        UIHelper.preventRepeatedClick(tv_num3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 3);
            }
        });
        UIHelper.preventRepeatedClick(tv_num4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 4);
            }
        });
        UIHelper.preventRepeatedClick(tv_num5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 5);
            }
        });
        UIHelper.preventRepeatedClick(tv_num6, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 6);
            }
        });
        UIHelper.preventRepeatedClick(tv_num7, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 7);
            }
        });
        UIHelper.preventRepeatedClick(tv_num8, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 8);
            }
        });
        UIHelper.preventRepeatedClick(tv_num9, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(tv_newprice, 9);
            }
        });
        // The delete key drops the last digit and the clear key empties the field.
        UIHelper.preventRepeatedClick(rrl_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del(tv_newprice);
            }
        });

        UIHelper.preventRepeatedClick(tv_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_newprice.setText("");
            }
        });
        UIHelper.preventRepeatedClick(tv_comfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected with a prompt and the sheet stays open; otherwise the
                // sheet closes and the typed digits go to updateShopPrice, answered by
                // priceChangeCallBack.
                String price = tv_newprice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    UIHelper.showMsg("请填写价格");
                    return;
                }
                priceDialog.dismiss();
                Api api = new Api(mContext);
                api.updateShopPrice(id, price, priceChangeCallBack);
            }
        });
        priceDialog.setContentView(v);
        priceDialog.setCancelable(true);
        priceDialog.show();
    }

    private void change(TextView tv, int num) {
        // Appends the digit to the current text, e.g. "12" with 5 becomes "125".
        tv.setText(tv.getText().toString() + num);
    }

    private void del(TextView tv) {
        String price = tv.getText().toString();
        // Empty text returns early, so substring is never asked for length -1; e.g. "120" becomes
        // "12".
        if (price.length() <= 0) return;
        tv.setText(price.substring(0, price.length() - 1));
    }


    /**
     * type 1 comes from an early release in mhandler and type 2 from a successful wantIt. The
     * first group, isSpeUser(1), is checked before isSpeUser(2), so one call shows at most one
     * dialog, and only when sp.checkDialog returns false for the key matching the type
     * ("spe_deterrent"/"spedeal" or "fir_deterrent"/"firdeal").
     */
    public void checkSpeUserAndShowDialog(final int type) {
        SpeShowPermission sp = new SpeShowPermission(mContext, uid);
        if (isSpeUser(1) && !sp.checkDialog(type == 1 ? "spe_deterrent" : "spedeal")) {
            sp.showDialog(type, new DialogBtn() {
                @Override
                public void ok() {
                    jump(type);
                }

                @Override
                public void cancel() {
                }
            });
        } else if (isSpeUser(2) && !sp.checkDialog(type == 1 ? "fir_deterrent" : "firdeal")) {
            sp.showFirDialog(type, new DialogBtn() {
                @Override
                public void ok() {
                    jump(type);
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    private void jump(int type) {
        // Confirming a type-1 dialog leads to the buy-button guide; any other type opens the cart.
        if (type == 1) showLead();
        else toCarAty();
    }

    private void toCarAty() {
        // The first cart visit writes the DealLead flag before starting CartActivity with
        // showDealLead, so later visits open it without that extra.
        if (!SharePreferenceUtils.getBoolean(mContext, "DealLead", false)) {
            SharePreferenceUtils.putBoolean(mContext, "DealLead", true);
            startActivity(new Intent(mContext, CartActivity.class).putExtra("showDealLead", true));
        } else {
            startActivity(new Intent(mContext, CartActivity.class));
        }
    }

    private void showLead() {
        // The UnDealLead flag is written before the guide is shown, so it is offered at most once
        // even if the guide is left early.
        if (!SharePreferenceUtils.getBoolean(mContext, "UnDealLead", false)) {
            SharePreferenceUtils.putBoolean(mContext, "UnDealLead", true);
            showUnDealModel();
        }
    }

    private void showUnDealModel() {
        // A second flag, UnDealLead2, gates the guide inside showUnDealModel as well and is
        // written before the guide is built.
        if (SharePreferenceUtils.getBoolean(mContext, "UnDealLead2", false)) {
            return;
        } else SharePreferenceUtils.putBoolean(mContext, "UnDealLead2", true);
        // The guide spotlights img_get, the hold-to-buy button, using the undeal layout, and is
        // shown through a one-item GuideCaseQueue.
        GuideCaseView view1 = new GuideCaseView.Builder(mContext)
                .fitWindowsAuto()
                .fitSystemWindows(true)
                .disableFocusAnimation()
                .customView(R.layout.undeal, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {
                    }
                })
                .focusOn(img_get)
                .build();
        GuideCaseQueue guideCaseQueue = new GuideCaseQueue();
        guideCaseQueue.add(view1)
                .show();
    }
}
