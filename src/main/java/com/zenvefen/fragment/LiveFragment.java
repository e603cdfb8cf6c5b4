/*
 * Shows a tab of live sessions: a pull-to-refresh list of live and upcoming sessions, under a list
 * header with two banners and two four-slot recommendation strips, plus message, cart and share
 * buttons. Each refresh clears headList and fetches the live list and header data, then chains to
 * the upcoming list. A label row goes before each non-empty group so the adapter can pick a row
 * layout for every entry. loadSeq tags each load so replies from a superseded refresh are dropped.
 * Taps that open a room pass a stored-uid check and MainActivity's permission gate and clear a
 * local log folder before WatchLiveListActivity starts. Sharing fetches card data, shows a dialog
 * and sends either a thumbnail-based message or the full share image to WeChat.
 */
package com.zenvefen.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.R;
import com.zenvefen.CallBack.GlideLoadBitmapCallback;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnHeadClickEvent;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.Utils.BitMapUtil;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.sharedUtil;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.adapter.DoubleViewRecylerAdapter;
import com.zenvefen.aty.CartActivity;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.base.FloImageLoader;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.HotReCommend;
import com.zenvefen.domain.LiveInfo;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.widget.BBhHeader2;
import com.zenvefen.widget.MBanner;
import com.zenvefen.widget.RoundLinealayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Supplies BaseFragment's layout and init hooks, and implements OnHeadClickEvent so a banner slide
 * can be forwarded to MainActivity. Many handlers cast getActivity() to MainActivity, so the
 * fragment must be hosted by that activity.
 */
public class LiveFragment extends BaseFragment implements OnHeadClickEvent {

    @BindView(R.id.img_msg)
    ImageView img_msg;
    @BindView(R.id.img_cart)
    ImageView img_cart;
    @BindView(R.id.img_shared)
    ImageView img_shared;
    /**
     * Its handler, set in inithead, starts getData; the load callbacks call refreshComplete to
     * collapse the header.
     */
    @BindView(R.id.ptrRefresh)
    public PtrFrameLayout ptrRefresh;
    /**
     * Created in initView by bingBadge; checkBadge copies counts from MainActivity into them on
     * each refreshData.
     */
    public Badge badgeMsg, badgeCart;
    /**
     * Full share image for the timeline share, set when GlideUtils.sharedImg reports its bitmap;
     * while it is still null the timeline entry refuses to share.
     */
    private Bitmap targetBitmap;
    /**
     * Backing list handed to the adapter, so it is edited in place and followed by notify calls
     * rather than replaced. Its order is a label row, the live rows, another label row, then the
     * upcoming rows; each group appears only when its server list is non-empty.
     */
    private List<LiveInfo> headList = new ArrayList<>();
    /**
     * Generation counter: getData increments it and each reply compares the value it captured, so
     * only replies from the latest refresh touch headList.
     */
    private int loadSeq;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    /**
     * Both live inside the list header built by Header(). head_banner is filled from the
     * response's carousel key by initCarousel, and carousel is filled from the advertising key by
     * initBanner(String).
     */
    private MBanner head_banner, carousel;
    /**
     * Recommendation views from the list header: ll_rec_shop wraps the shop strip filled into
     * flex_rec_shop, and rll_rec_good wraps the goods strip filled into flex_rec_good;
     * initRecommend and initRecommendGood make the wrappers visible.
     */
    private LinearLayout ll_rec_shop;
    private FlexboxLayout flex_rec_shop;
    private RoundLinealayout rll_rec_good;
    private FlexboxLayout flex_rec_good;
    /**
     * Built in initAdapter over headList; getData and getWillList call it, so initView has to run
     * before any load starts.
     */
    private DoubleViewRecylerAdapter<LiveInfo> adapter;
    @BindView(R.id.rl_fg)
    RelativeLayout rl_fg;
    /**
     * Most recent share dialog; its click listener dismisses it through this field.
     */
    private DialogPlus plus;
    /**
     * Compressed thumbnail for the WeChat chat share, filled by the Glide callbacks in
     * showCustomDialog, either from the card image or from a bundled fallback drawable.
     */
    private byte[] bytes;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_live;
    }

    @Override
    protected void initData() {
        // Initial load; the same getData also runs on pull-to-refresh and from refreshData.
        getData();
    }

    @Override
    protected void initView() {
        // initAdapter runs first because it also inflates the list header whose views the load
        // callbacks fill; both badges start at zero until checkBadge supplies counts.
        initAdapter();
        inithead();
        badgeMsg = bingBadge(img_msg);
        badgeMsg.setBadgeNumber(0);
        badgeCart = bingBadge(img_cart);
        badgeCart.setBadgeNumber(0);
    }

    @Override
    protected void initClick() {
        // The message list requires the HASAUTH permission from MainActivity; when the permission
        // is not granted, nothing happens.
        UIHelper.preventRepeatedClick(img_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Map<String, Boolean> map = new HashMap<>();
                        map.put(Conversation.ConversationType.PRIVATE.getName(), false); //设置私聊会话 非聚合显示
                        map.put(Conversation.ConversationType.GROUP.getName(), false);//设置群组会话 非聚合显示
                        RongIM.getInstance().startConversationList(mContext, map);
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        // Opens the cart screen behind the same permission gate.
        UIHelper.preventRepeatedClick(img_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, CartActivity.class));
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        // The share button gets an explicit 2000 repeat-click window; each accepted tap starts a
        // request and opens a dialog.
        UIHelper.preventRepeatedClick(img_shared, 2000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpSharedInfo();
            }
        });
    }

    /**
     * Fetches share card data and opens the share dialog. The loading overlay is hidden on a reply
     * or on an error; a reply whose status is failure shows the server's message instead of the
     * dialog.
     */
    private void httpSharedInfo() {
        UIHelper.showLoading(getActivity());
        new Api(mContext).shareLive("",0,new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String info) {
                        UIHelper.showMsg(info);
                    }

                    @Override
                    public void Success(String code, Object res) {
                        // The payload is turned into text with "" + res and parsed as a map, so a
                        // missing key becomes the text "null" rather than null in the strings
                        // passed on.
                        Map map = JsonUtil.toMap("" + res);
                        // Appends an image-processing query to the card image URL that asks for a
                        // 200-pixel-wide, quality-30 copy, which becomes the source of the small
                        // chat-share thumbnail.
                        String cardImg = map.get("cardImg") + "?x-oss-process=image/resize,w_200/quality,Q_30";
                        // title is passed as btn_text, which later serves as both title and
                        // description of the chat share; wxQr becomes the link argument.
                        showCustomDialog(mContext, cardImg, "" + map.get("shareImg"),
                                "" + map.get("wxQr"), "" + map.get("title"), "" + map.get("userName"));
                    }
                });
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();
            }
        });
    }

    @Override
    public void refreshData() {
        // Re-runs the load and refreshes the badge numbers; checkBadge needs the host to be
        // MainActivity.
        getData();
        checkBadge();
    }

    private void checkBadge() {
        MainActivity aty = (MainActivity) getActivity();
        badgeMsg.setBadgeNumber(aty.unRead);
        badgeCart.setBadgeNumber(aty.cartBadgeNumber);
    }

    private void getData() {
        // Clearing and notifying before the request empties the list at once, so old rows are not
        // shown next to rows from the new load.
        headList.clear();
        adapter.notifyDataSetChanged();
        // Example: a pull-to-refresh while the first load is pending raises loadSeq from 1 to 2.
        // Replies to the first load then see 1 != 2 and return, so headList only gets rows from
        // load 2.
        final int seq = ++loadSeq;
        // broadcastingList returns both the live list and all header data; the header sections are
        // rebuilt only on a success reply.
        new Api(mContext).broadcastingList(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String info) {
                        if (seq != loadSeq) {
                            return;
                        }
                        // Even when the live list reports failure, the upcoming list is still
                        // fetched, and that chained call is what completes the refresh indicator.
                        getWillList();
                    }

                    @Override
                    public void Success(String code, Object res) {
                        if (seq != loadSeq) {
                            return;
                        }
                        // Expected shape: res is an object whose broadcasting member holds a
                        // records array, next to the advertising, hotRecommends, hotGoods and
                        // carousel members used by the header.
                        JSONObject object = (JSONObject) res;
                        JSONObject jsonObject = (JSONObject) object.get("broadcasting");
                        JSONArray records = (JSONArray) jsonObject.get("records");
                        List<LiveInfo> list = records.toJavaList(LiveInfo.class);
                        // The label row is added only when there are live rows. Each live row gets
                        // isLiveing set here, which is how setItemType and convert tell it apart
                        // from an upcoming row.
                        if (list.size() > 0) {
                            LiveInfo bean = new LiveInfo();
                            bean.headName = "正在直播";
                            headList.add(bean);
                            for (LiveInfo item : list) {
                                item.isLiveing = true;
                                headList.add(item);
                            }
                        }
                        // Each header section is handed over as text through "" + value, so a
                        // missing key reaches JsonUtil as the string "null".
                        initBanner("" + object.get("advertising"));
                        initRecommend("" + object.get("hotRecommends"));
                        initRecommendGood("" + object.get("hotGoods"));
                        initCarousel("" + object.get("carousel"));
                        getWillList();
                    }
                });
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                // Network error: the refresh only collapses. No upcoming list is fetched, and
                // headList stays as getData cleared it.
                if (ptrRefresh != null) {
                    ptrRefresh.refreshComplete();
                }
            }
        });
    }

    private void getWillList() {
        // Reads loadSeq without incrementing it, so the upcoming request belongs to the same
        // generation as the getData call that chained it.
        final int seq = loadSeq;
        new Api(mContext).willBroadcastList(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String info) {
                        // Failure status: collapse the refresh header and redraw whatever headList
                        // already holds, such as live rows added just before.
                        if (ptrRefresh != null) {
                            ptrRefresh.refreshComplete();
                        }
                        ptrRefresh.isRefreshing();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void Success(String code, Object res) {
                        if (seq != loadSeq) {
                            return;
                        }
                        JSONObject object = (JSONObject) res;
                        JSONArray records = (JSONArray) object.get("records");
                        List<LiveInfo> list = records.toJavaList(LiveInfo.class);
                        // These rows do not have isLiveing set here. The label row is appended
                        // after the live group, so a full list reads live label, live rows,
                        // upcoming label, upcoming rows.
                        if (list.size() > 0) {
                            LiveInfo willBean = new LiveInfo();
                            willBean.headName = "即将开播";
                            headList.add(willBean);
                            headList.addAll(list);
                        }
                        if (ptrRefresh != null) {
                            ptrRefresh.refreshComplete();
                        }
                        ptrRefresh.isRefreshing();
                        // The whole list is redrawn once, after both groups are in place.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                // On error the refresh collapses and the list is redrawn with only the live group,
                // if there is one.
                if (ptrRefresh != null) {
                    ptrRefresh.refreshComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a badge attached to the given icon, with small text and a fixed background color; the
     * returned Badge is kept so its number can be changed later.
     */
    private Badge bingBadge(View view) {
        return new BadgeView(mContext)
                .setBadgeTextSize(8, true)
                .bindTarget(view)
                .setBadgeBackgroundColor(Color.parseColor("#FD932D"))
                .setGravityOffset(0, 0, true);
    }

    /**
     * Installs a custom refresh header that is both the header view and a UI handler, so it
     * follows the pull progress, and makes a pull start getData. Horizontal drags, such as swiping
     * a banner in the list header, do not start a refresh.
     */
    public void inithead() {
        final BBhHeader2 header = new BBhHeader2(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    private void initAdapter() {
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // Row layouts are registered in this order: live row, upcoming row, live label, other
        // label.
        List<Integer> headTypeList = new ArrayList<>();
        headTypeList.add(R.layout.item_live_1);
        headTypeList.add(R.layout.item_live_2);
        headTypeList.add(R.layout.item_live_sticky_title);
        headTypeList.add(R.layout.item_live_sticky);
        // The adapter shares headList itself, so edits to that list show up after the notify
        // calls.
        adapter = new DoubleViewRecylerAdapter<LiveInfo>(mContext, headList, headTypeList) {
            @Override
            public void convert(BaseRecyclerHolder helper, LiveInfo item, int position) {
                // Label rows carry only headName and bind nothing; their layouts are shown as they
                // are.
                if (item.headName != null) {
                    return;
                }
                if (item.isLiveing) {
                    initLiveing(helper, item);
                } else {
                    initWillLive(helper, item, position);
                }
            }

            @Override
            public int setItemType(int position) {
                // Type by content: 0 for a live row, 1 for an upcoming row, 2 for the live label
                // and 3 for any other label. Example: for [live label, live A, upcoming label,
                // upcoming B] the types are 2, 0, 3, 1.
                LiveInfo bean = headList.get(position);
                if (bean.headName == null) {
                    return !bean.isLiveing ? 1 : 0;
                } else {
                    if ("正在直播".equalsIgnoreCase(bean.headName)) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            }

            @Override
            public int setSpanSize(int position) {
                return 0;
            }
        };
        ((SimpleItemAnimator) sw_rcy.getItemAnimator()).setSupportsChangeAnimations(false);
        sw_rcy.setAdapter(adapter);
        // Header() also stores the header's child views in fields, so this call must come before
        // any load response arrives.
        sw_rcy.addHeaderView(Header());
    }

    /**
     * Binds a live row: tip, name, a tag chip shown only when heardTag is non-empty, shop avatar,
     * animated type badge, and a cover with a fallback drawable. Tapping the whole card opens the
     * room after the login and permission checks.
     */
    private void initLiveing(BaseRecyclerHolder helper, LiveInfo item) {
        helper.setText(R.id.tv_tip, item.userInTip);
        helper.setText(R.id.name, item.auctionName);
        if (TextUtils.isEmpty(item.heardTag)) {
            helper.setViewsVisable(R.id.tv_bq, false);
        } else {
            helper.setViewsVisable(R.id.tv_bq, true);
            helper.setText(R.id.tv_bq, item.heardTag);
        }
        helper.setHead(R.id.img_head, item.providerShopInfoImg);
        GifImageView gif = (GifImageView) helper.getView(R.id.gif);
        GlideUtils.wrapGif(mContext, item.typeImg, gif);
        helper.setImageByUrl(R.id.img_cover, item.adImg, R.drawable.js);
        helper.setViewClickLisenter(R.id.rll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty stored uid means the user is not logged in, and the tap goes
                // to UIHelper.loginOut instead of the permission check.
                String uid = SharePreferenceUtils.getString(mContext, "uid");
                if (uid != null && !TextUtils.isEmpty(uid)) {
                    ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            // The local log folder is cleared before the room is entered;
                            // checkLiving then confirms the session with the server before opening
                            // it.
                            checkUploadFile();
                            checkLiving("" + item.auctionId, item.type);
                        }

                        @Override
                        public void onPermisionUnGet() {

                        }
                    });
                } else {
                    UIHelper.loginOut(mContext);
                }
            }
        });
    }

    /**
     * Binds an upcoming row. Views are recycled, so each branch below sets text, background and a
     * listener every time; otherwise a recycled view could keep another row's reservation state.
     */
    private void initWillLive(BaseRecyclerHolder helper, LiveInfo item, int position) {
        helper.setText(R.id.name, item.auctionName);
        helper.setText(R.id.shop_name, item.providerShopInfoName);
        helper.setText(R.id.tv_time, item.startDateTime);
        ImageView img_type = (ImageView) helper.getView(R.id.img_type);
        if (TextUtils.isEmpty(item.heardTag)) {
            helper.setViewsVisable(R.id.tv_bq, false);
        } else {
            helper.setViewsVisable(R.id.tv_bq, true);
            helper.setText(R.id.tv_bq, item.heardTag);
        }
        GlideUtils.into(mContext, item.typeImg, img_type);
        helper.setImageByUrl(R.id.img_cover, item.waitStartImg, R.drawable.js);
        helper.setHead(R.id.img_shop, item.providerShopInfoImg);
        TextView state = (TextView) helper.getView(R.id.tv_yy_state);
        // isApply selects between an active reserve button and a reserved state.
        if (!item.isApply) {
            state.setText("预约");
            state.setBackground(getResources().getDrawable(R.drawable.shape_markt_gradent_14dp));
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = SharePreferenceUtils.getString(mContext, "uid");
                    if (uid != null && !TextUtils.isEmpty(uid)) {
                        ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                            @Override
                            public void onPermisionGet() {

                                // Users whose stored profile has customerLivers set skip the
                                // reservation and go straight into the room with the whole row
                                // object. This read needs a NewUserInfo to be stored under
                                // Constan.USERINFO.
                                if (((NewUserInfo) SharePreferenceUtils.getObject(mContext, Constan.USERINFO)).customerLivers) {
                                    checkUploadFile();
                                    tryEnterLiveRoom(item);
                                } else {
                                    // Otherwise the reservation request is sent with the auction
                                    // id and type. A failure reply shows the server's text, and
                                    // network errors stay silent.
                                    new Api(mContext).appointmentToLive("" + item.auctionId, item.type, new RxStringCallback() {
                                        @Override
                                        public void onNext(Object tag, String response) {
                                            UIHelper.NewFormat(response, new Https() {
                                                @Override
                                                public void Fail(String info) {
                                                    UIHelper.showMsg(info);
                                                }

                                                @Override
                                                public void Success(String code, Object res) {
                                                    // The success toast shows the code string passed
                                                    // back by the format helper.
                                                    UIHelper.showMsg(code);
                                                    // The reservation is stored on the item and only
                                                    // this row is redrawn. Its current position is
                                                    // looked up in the list at this point.
                                                    item.isApply=true;
                                                    // If a refresh since the tap has left headList
                                                    // without this row, indexOf gives -1 and nothing is
                                                    // redrawn.
                                                    int current = headList.indexOf(item);
                                                    if (current >= 0) {
                                                        adapter.notifyItemChanged(current);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel(Object tag, Throwable e) {

                                        }

                                        @Override
                                        public void onError(Object tag, Throwable e) {

                                        }
                                    });
                                }


                            }

                            @Override
                            public void onPermisionUnGet() {

                            }
                        });
                    } else {
                        UIHelper.loginOut(mContext);
                    }
                }
            });
        } else {
            state.setText("已预约");
            state.setBackground(getResources().getDrawable(R.drawable.shape_c5_14dp));
            // An empty listener replaces any reserve handler left on this recycled view, so
            // tapping a reserved row does nothing.
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private View Header() {
        // Inflated without a parent; the child views are stored in fields for the init methods
        // that getData calls.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_livehead, null);
        head_banner = view.findViewById(R.id.head_banner);
        carousel = view.findViewById(R.id.carousel);
        ll_rec_shop = view.findViewById(R.id.ll_rec_shop);
        flex_rec_shop = view.findViewById(R.id.flex_rec_shop);
        rll_rec_good = view.findViewById(R.id.rll_rec_good);
        flex_rec_good = view.findViewById(R.id.flex_rec_good);
        return view;
    }

    /**
     * Rebuilds the goods strip. Old children are removed first so repeated refreshes do not stack
     * extra slots.
     */
    private void initRecommendGood(String res) {
        List<StoreGoodInfoCopy> list = JsonUtil.toList(res, StoreGoodInfoCopy.class);
        flex_rec_good.removeAllViews();
        initRecommendGood(list);
    }

    private void initRecommendGood(List<StoreGoodInfoCopy> list) {
        rll_rec_good.setVisibility(View.VISIBLE);
        // There are always four slots. list.get fails past the end, or on a null list, and the
        // catch leaves item null, which gives an empty slot. Example: with two goods, slots 2 and
        // 3 are empty; a longer list is cut to its first four.
        for (int i = 0; i < 4; i++) {
            StoreGoodInfoCopy item = null;
            try {
                item = list.get(i);
            } catch (Exception e) {
            }
            flex_rec_good.addView(getFlexCommendGoodChild(item, i));
        }
    }

    /**
     * Rebuilds the shop strip from the hotRecommends text, clearing old children first.
     */
    private void initRecommend(String res) {
        List<HotReCommend> list = JsonUtil.toList(res, HotReCommend.class);
        flex_rec_shop.removeAllViews();
        initRecommend(list);
    }

    private void initRecommend(List<HotReCommend> list) {
        ll_rec_shop.setVisibility(View.VISIBLE);
        // Four slots, as in the goods strip: a short list fills the rest with placeholder shops,
        // and a longer one is cut to its first four.
        for (int i = 0; i < 4; i++) {
            HotReCommend item = null;
            try {
                item = list.get(i);
            } catch (Exception e) {
            }
            flex_rec_shop.addView(getFlexCommendChild(item, i));
        }
    }

    /**
     * @param smallImg 微信分享缩略图
     * @param shardImg 分享图片
     */
    public void showCustomDialog(final Context context, String smallImg, String shardImg, String qr, String btn_text, String userName) {
        // The WeChat thumbnail is loaded once and cached in bytes. The load is asynchronous, so a
        // tap on the WeChat entry before it finishes is refused; later calls keep this thumbnail.
        if (bytes == null || bytes.length <= 0) {
            Glide.with(context)
                    .asBitmap()
                    .load(smallImg + "")
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The loaded card image is scaled to 50x50 before it is compressed
                            // into bytes, which keeps the chat-share thumbnail small.
                            int targetWidth = 50;
                            int targetHeight = 50;
                            Bitmap targetBitmap = Bitmap.createScaledBitmap(resource, targetWidth, targetHeight, true);
                            bytes = BitMapUtil.bmpToByteArray(targetBitmap, true);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // If the card image cannot be loaded, a bundled drawable compressed as
                            // JPEG at quality 100 becomes the thumbnail, so the chat share still
                            // has one.
                            super.onLoadFailed(errorDrawable);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.bbh_login);
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            bytes = stream.toByteArray();
                        }
                    });
        }
        // The dialog content and its inner container are both sized to the full display height.
        int targetHeight = getScreenHeight(context);
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bill_shared2, null);
        ImageView img = (ImageView) rootView.findViewById(R.id.img);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        LinearLayout wx = (LinearLayout) rootView.findViewById(R.id.ll_wx);
        LinearLayout pyq = (LinearLayout) rootView.findViewById(R.id.ll_pyq);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.height = targetHeight;
        linearLayout.setLayoutParams(layoutParams);
        // The full share image is loaded separately; its bitmap is stored in targetBitmap for the
        // timeline share.
        GlideUtils.sharedImg(context, shardImg + "", img, new GlideLoadBitmapCallback() {
            @Override
            public void getBitmapCallback(Bitmap bitmap) {
                targetBitmap = bitmap;
            }
        });
        // The click handler dismisses through the plus field, which holds this dialog until
        // another showCustomDialog call replaces it.
        plus = DialogPlus.newDialog(context)
                .setContentHeight(targetHeight)
                .setContentHolder(new ViewHolder(rootView))
                .setContentBackgroundResource(R.color.bg_30)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Close and image-area taps just dismiss. Each share entry first checks
                        // that its image is ready; if not, a failure toast appears and the dialog
                        // stays open for another try.
                        switch (view.getId()) {
                            case R.id.img_close:
                                plus.dismiss();
                                break;
                            case R.id.fl_img:
                                plus.dismiss();
                                break;
                            case R.id.ll_wx:
                                if (bytes == null) {
                                    UIHelper.showMsg("分享失败");
                                    return;
                                }
                                // Chat share: qr becomes the link argument of sharedUtil.wxapp,
                                // and btn_text is used for both title and description.
                                sharedWx(qr + "", bytes, btn_text + "", btn_text + "", userName);
                                plus.dismiss();
                                break;
                            case R.id.ll_pyq:
                                if (targetBitmap == null) {
                                    UIHelper.showMsg("分享失败");
                                    return;
                                }
                                sharedPYQ(targetBitmap);
                                plus.dismiss();
                                break;
                        }
                    }
                })
                .setCancelable(true)
                .create();
        plus.show();
    }

    /**
     * Returns the display height in pixels from Display.getSize, which can leave out the area
     * taken by system decorations.
     */
    public int getScreenHeight(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int height = point.y;
        return height;
    }

    /**
     * Posts the full share image to the WeChat timeline scene, or asks the user to install WeChat
     * when it is missing.
     */
    private void sharedPYQ(Bitmap targetBitmap) {
        final IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            UIHelper.showMsg("请先安装微信客户端");
        } else {
            WXImageObject imgObj = sharedUtil.image(targetBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * Sends the message built by sharedUtil.wxapp, carrying the byte thumbnail, to a WeChat chat
     * (the session scene), or asks the user to install WeChat when it is missing.
     */
    private void sharedWx(String URL, byte[] bytes, String title, String content, String name) {
        final IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            UIHelper.showMsg("请先安装微信客户端");
        } else {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            WXMediaMessage message = sharedUtil.wxapp(getContext(), URL, bytes, title, content, name);
            req.message = message;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * Builds one goods slot. With an item, it shows the cover and the sold label and opens the
     * item's live room on tap; with null, it shows an empty slot with no label and no click
     * handler. position is not used.
     */
    private View getFlexCommendGoodChild(StoreGoodInfoCopy item, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.child_live_rec_good, null);
        RoundedImageView img = view.findViewById(R.id.img_cover);
        ShadowTextView shadowTextView = view.findViewById(R.id.tv_state);
        if (item != null) {
            GlideUtils.into(mContext, item.coverImg, img);
            initGoodState(item.auctionGoodsState, shadowTextView);
            // The 3000 repeat-click window keeps a double tap from running the checks and the room
            // opening twice.
            UIHelper.preventRepeatedClick(img, 3000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = SharePreferenceUtils.getString(mContext, "uid");
                    if (uid != null && !TextUtils.isEmpty(uid)) {
                        ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                            @Override
                            public void onPermisionGet() {
                                checkUploadFile();
                                checkLiving("" + item.auctionId, item.type);
                            }

                            @Override
                            public void onPermisionUnGet() {

                            }
                        });
                    } else {
                        UIHelper.loginOut(mContext);
                    }
                }
            });
        } else {
            shadowTextView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only DONE keeps the label, set to the sold-out text; every other state hides it. type must
     * be non-null, because a switch on a String dereferences it.
     */
    private void initGoodState(String type, ShadowTextView shadowTextView) {
        switch (type) {
            case "DONE":
                shadowTextView.setText("已售出");
                break;
            default:
                shadowTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds one shop slot. Slots 0 and 1 show the rank images rec_1 and rec_2, and later slots
     * hide the rank image. A null item makes the slot a placeholder: no gif, an invisible image
     * holding xw, and the placeholder name text.
     */
    private View getFlexCommendChild(HotReCommend item, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.child_live_rec, null);
        RoundedImageView img = view.findViewById(R.id.img_cover);
        ImageView img_rec = view.findViewById(R.id.img_rec);
        TextView name = view.findViewById(R.id.name);
        GifImageView gif_rec = view.findViewById(R.id.gif_rec);
        gif_rec.setVisibility(View.VISIBLE);
        img_rec.setVisibility(View.GONE);
        if (position == 0) {
            img_rec.setVisibility(View.VISIBLE);
            img_rec.setImageResource(R.drawable.rec_1);
        }
        if (position == 1) {
            img_rec.setVisibility(View.VISIBLE);
            img_rec.setImageResource(R.drawable.rec_2);
        }
        if (item != null) {
            GlideUtils.homeHead(mContext, item.providerShopInfoImg, img);
            name.setText(item.providerShopInfoName);
            UIHelper.preventRepeatedClick(img, 3000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = SharePreferenceUtils.getString(mContext, "uid");
                    if (uid != null && !TextUtils.isEmpty(uid)) {
                        ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                            @Override
                            public void onPermisionGet() {
                                checkUploadFile();
                                checkLiving("" + item.auctionId, item.type);
                            }

                            @Override
                            public void onPermisionUnGet() {

                            }
                        });
                    } else {
                        UIHelper.loginOut(mContext);
                    }
                }
            });
        } else {
            gif_rec.setVisibility(View.GONE);
            img_rec.setImageResource(R.drawable.xw);
            img_rec.setVisibility(View.INVISIBLE);
            name.setText("虚位以待");
        }
        return view;
    }

    /**
     * Fills head_banner from the response's carousel entries and hides it when the list is empty.
     * A tap hands the slide's Ban to MainActivity.JumpLink while the fragment is attached.
     */
    private void initCarousel(String res) {
        List<Ban> list = JsonUtil.toList(res, Ban.class);
        if (list.size() <= 0) {
            head_banner.setVisibility(View.GONE);
        } else {
            head_banner.setVisibility(View.VISIBLE);
            initBanner(list, head_banner, new OnHeadClickEvent() {
                @Override
                public void even(Ban data) {
                    MainActivity aty = (MainActivity) getActivity();
                    if (aty != null) {
                        aty.JumpLink(data);
                    }
                }
            });
        }
    }

    /**
     * Fills the carousel view from the advertising entries and hides it when the list is empty. It
     * goes through initCarouselBanner, whose tap handling does not look at which slide was tapped.
     */
    private void initBanner(String res) {
        List<Ban> list = JsonUtil.toList(res, Ban.class);
        if (list.size() <= 0) {
            carousel.setVisibility(View.GONE);
        } else {
            carousel.setVisibility(View.VISIBLE);
            initCarouselBanner(list, carousel, null);
        }
    }

    /**
     * Configures the banner like initBanner(List, ...). Here, though, a tap on any slide checks
     * login and permission and then requests a random shop live, whose auctionId opens
     * WatchLiveListActivity with info true, the same mode checkLiving uses for HUNDRED_SCREENS.
     */
    public MBanner initCarouselBanner(List<Ban> list, MBanner head_banner, final OnHeadClickEvent event) {
        head_banner.setBannerStyle(1);
        head_banner.setImageLoader(new FloImageLoader());
        head_banner.setImages(list);
        head_banner.setBannerAnimation(Transformer.Default);
        head_banner.setDelayTime(5000);
        head_banner.isAutoPlay(true);
        head_banner.setIndicatorGravity(6);
        head_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String uid = SharePreferenceUtils.getString(mContext, "uid");
                if (uid != null && !TextUtils.isEmpty(uid)) {
                    ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                        @Override
                        public void onPermisionGet() {
                            new Api(mContext).getRandomShopLive(new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String response) {
                                    UIHelper.NewFormat(response, new Https() {
                                        @Override
                                        public void Fail(String info) {
                                            UIHelper.showCenterMsgShort(info);
                                        }

                                        @Override
                                        public void Success(String code, Object res) {
                                            // Any exception while parsing the reply or starting
                                            // the activity is logged, and a system-error toast is
                                            // posted to the UI thread.
                                            try {
                                                Map map = JsonUtil.toMap("" + res);
                                                startActivity(new Intent(mContext, WatchLiveListActivity.class).putExtra("id", "" + map.get("auctionId")).putExtra("info", true));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        UIHelper.showCenterMsgShort("系统错误,请联系客服");
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCancel(Object tag, Throwable e) {

                                }

                                @Override
                                public void onError(Object tag, Throwable e) {

                                }
                            });

                        }

                        @Override
                        public void onPermisionUnGet() {

                        }
                    });
                } else {
                    UIHelper.loginOut(mContext);
                }
            }
        });
        head_banner.start();
        return head_banner;
    }

    /**
     * Shared banner setup: style, image loader, default transition, 5000 delay, autoplay and
     * indicator position, then start. A tap takes the Ban at the tapped position in list and
     * passes it to event, so event must be non-null here.
     */
    public MBanner initBanner(List<Ban> list, MBanner head_banner, final OnHeadClickEvent
            event) {
        head_banner.setBannerStyle(1);
        head_banner.setImageLoader(new FloImageLoader());
        head_banner.setImages(list);
        head_banner.setBannerAnimation(Transformer.Default);
        head_banner.setDelayTime(5000);
        head_banner.isAutoPlay(true);
        head_banner.setIndicatorGravity(6);
        head_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Ban bean = list.get(position);
                event.even(bean);
            }
        });
        head_banner.start();
        return head_banner;
    }

    /**
     * Asks the server about the session identified by id; only a success reply opens
     * WatchLiveListActivity. The info extra is true when type equals HUNDRED_SCREENS ignoring case
     * and false otherwise; for example, "hundred_screens" opens with info true. Failure replies
     * show their message, and network errors stay silent.
     */
    private void checkLiving(String id, String type) {
        new Api(mContext).getLiving(id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String info) {
                        UIHelper.showMsg(info);
                    }

                    @Override
                    public void Success(String code, Object res) {
                        if ("HUNDRED_SCREENS".equalsIgnoreCase(type)) {
                            startActivity(new Intent(mContext, WatchLiveListActivity.class).putExtra("id", id).putExtra("info", true));
                        } else {
                            startActivity(new Intent(mContext, WatchLiveListActivity.class).putExtra("id", id).putExtra("info", false));
                        }
                    }
                });
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Opens the room directly without checkLiving, passing the whole row as the obj extra with
     * info false; putExtra only accepts it because LiveInfo is Serializable or Parcelable.
     */
    private void tryEnterLiveRoom(LiveInfo bean) {
        startActivity(new Intent(mContext, WatchLiveListActivity.class).putExtra("obj", bean).putExtra("info", false));
    }

    // 清空 aliyun_log 目录下的文件
    private void checkUploadFile() {
        // Only entries directly inside the aliyun_log folder at the external storage root are
        // deleted; listFiles can return null, which is checked before the loop.
        String fileName = Environment.getExternalStorageDirectory() + File.separator + "aliyun_log" + File.separator;
        File file = new File(fileName);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Both lifecycle overrides only defer to the base class.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * OnHeadClickEvent callback that forwards the Ban to MainActivity.JumpLink. The null check
     * covers a fragment that is no longer attached, where getActivity() returns null.
     */
    @Override
    public void even(Ban data) {
        MainActivity aty = (MainActivity) getActivity();
        if (aty != null) {
            aty.JumpLink(data);
        }
    }
}
