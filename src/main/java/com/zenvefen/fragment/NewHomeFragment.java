/*
 * Builds a shopping home screen with three parts: a collapsing header filled from the home-ad
 * request, a scrolling notice strip that polls every 30 s, and a paged goods list whose rows hold
 * three items each. Setup methods bind the adapter, the pull-to-refresh header and the badges,
 * then wire listeners and send the first goods, ad and notice requests. Response callbacks fill
 * dataList, the header and noticeList, and then restore the refresh and load-more controls. The
 * flags refresh, loadingMore and noticeStopped are shared by listeners, lifecycle methods and
 * callbacks, and they decide when a refresh may start and whether polling continues.
 */
package com.zenvefen.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenvefen.CallBack.HttpStateData;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnHeadClickEvent;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.adapter.DoubleViewRecylerAdapter;
import com.zenvefen.ani.SimpleNotice;
import com.zenvefen.aty.ActSearchhis;
import com.zenvefen.aty.CartActivity;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.goods.GoodDetailActivity;
import com.zenvefen.aty.live.WatchLiveListActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.HomeAd;
import com.zenvefen.domain.JishiDo;
import com.zenvefen.domain.Notice;
import com.zenvefen.domain.Rest;
import com.zenvefen.widget.BBhHeader;
import com.zenvefen.widget.Divider;
import com.zenvefen.widget.HomeHead;
import com.zenvefen.widget.LoadMoreView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeFactory;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.linwg.org.lib.LCardView;

/**
 * Implements OnHeadClickEvent through even, which the header's top and bottom banners call with
 * the tapped Ban.
 */
public class NewHomeFragment extends BaseFragment implements OnHeadClickEvent {

    @BindView(R.id.appbar_layout)
    AppBarLayout abLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.head)
    HomeHead head;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.rl_fg)
    RelativeLayout rl_fg;

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;

    //消息,购物车
    @BindView(R.id.img_msg)
    ImageView img_msg;
    @BindView(R.id.img_cart)
    ImageView img_cart;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.imgv_bbh)
    ImageView imgv_bbh;
    @BindView(R.id.rll_scroll)
    LCardView rll_scroll;
    @BindView(R.id.marView)
    MarqueeView marView;
    /**
     * Holds the titles from the latest successful notice response. It is cleared and refilled on
     * each success and handed to a new marquee factory in initScroll.
     */
    public List<String> noticeList = new ArrayList<>();
    /**
     * Each adapter item is one row, a List of beans. convert reads entries 0 to 2 of it, and
     * setItemType reads entry 2.
     */
    private DoubleViewRecylerAdapter<List<JishiDo.DataBean>> adapter;
    private List<Integer> layoutList;

    //轮播 广告
    List<Ban> adList = new ArrayList<>();
    List<Ban> bannerList = new ArrayList<>();

    private BaseRecyclerAdapter<Ban> adAdapter;

    /**
     * page is the page number sent with the next goods request. total comes from the last
     * successful response and decides when onLoadMore wraps back to page 1.
     */
    private int page = 1, total = 1;
    private boolean refresh;
    private boolean loadingMore;
    /**
     * Set in onStop and cleared in onStart. Both notice callbacks check it before they schedule
     * another poll.
     */
    private boolean noticeStopped;

    /**
     * Both badges are created in initView, so refreshData must not run before it.
     */
    public Badge badgeMsg;
    public Badge badgeCart;


    /**
     * 刷新购物车角标
     */
    @Override
    public void refreshData() {
        super.refreshData();

        MainActivity mainActivity = (MainActivity) getActivity();

        badgeCart.setBadgeNumber(mainActivity.cartBadgeNumber);
    }

    /**
     * autoRefresh drives the same path as a manual pull, ending in onRefreshBegin. The null check
     * covers calls made before the views are bound.
     */
    public void refresh() {
        if (ptrRefresh != null) {
            ptrRefresh.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_new_home;
    }

    @Override
    protected void initView() {
        initAdapter();
        inithead();

        // A null outline provider removes the app bar's elevation shadow, and the collapsing
        // toolbar gets a rectangular outline from its bounds instead.
        abLayout.setOutlineProvider(null);
        collapsing.setOutlineProvider(ViewOutlineProvider.BOUNDS);

        //消息
        badgeMsg = bingBadge(img_msg);
        // Both badges start at 0. Only refreshData updates the cart number later.
        badgeMsg.setBadgeNumber(0);

        //购物车
        badgeCart = bingBadge(img_cart);
        badgeCart.setBadgeNumber(0);
    }

    /**
     * 清除日志文件
     */
    private void checkUploadFile() {
        String file_Dir = Environment.getExternalStorageDirectory() + File.separator + "aliyun_log" + File.separator;
        File file = new File(file_Dir);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File itemfile : files) {
                    itemfile.delete();
                }
            }
        }
    }

    @Override
    protected void initClick() {
        // The app bar reports offset 0 only when it is fully expanded, so refresh is true only
        // then. checkCanDoRefresh returns this flag, and false while a page is loading, which
        // means a pull-to-refresh can only start while the header is fully open. Without it, a
        // pull on the list would fight with collapsing the bar.
        abLayout.addOnOffsetChangedListener((layout, i) -> {
            if (ptrRefresh != null)
                refresh = 0 == i;
        });

        // Tapping the title area expands the app bar and scrolls the list back to its first row.
        rl_fg.setOnClickListener(view -> {
            abLayout.setExpanded(true);
            sw_rcy.smoothScrollToPosition(0);
        });

        // Hands a page path to MainActivity.Permission at the NOTLOGIN level instead of opening an
        // activity here.
        imgv_bbh.setOnClickListener(view -> ((MainActivity) getActivity()).Permission(UserPermission.NOTLOGIN, "pages/ToolModule/About/desc"));

        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Starts again from page 1. The list is cleared and the adapter notified before
                // the request goes out, so old rows vanish at once and saleGoodCallBack appends
                // the fresh page to an empty list. Notices are not requested here; their polling
                // goes on separately.
                page = 1;
                if (marView != null) {
                    marView.stopFlipping();
                }

                new Api(mContext).homeAd(adCallBack);
                dataList.clear();
                adapter.notifyDataSetChanged();
                new Api(mContext).getOnSaleGoods(page, saleGoodCallBack);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return refresh && !loadingMore;
            }
        });

        //购物车
        UIHelper.preventRepeatedClick(img_cart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        //搜索
        UIHelper.preventRepeatedClick(tv_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        startActivity(new Intent(mContext, ActSearchhis.class));
                    }

                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });

        //消息
        UIHelper.preventRepeatedClick(img_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        // Passes the private and group conversation types, each mapped to false,
                        // to RongIM when it opens the conversation list.
                        Map<String, Boolean> map = new HashMap<>();
                        map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                        map.put(Conversation.ConversationType.GROUP.getName(), false);
                        RongIM.getInstance().startConversationList(mContext, map);
                    }

                    @Override
                    public void onPermisionUnGet() {
                    }
                });
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Notice polling dropped in onStop starts again when the fragment is shown again.
        if (noticeStopped) {
            noticeStopped = false;
            // Removing first leaves at most one pending runnable, so two polling chains never run
            // side by side.
            mhandler_notice.removeCallbacks(runnable_notice);
            mhandler_notice.post(runnable_notice);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is set before the pending poll is removed, so a response that arrives after
        // onStop finds it set and does not schedule a new poll.
        noticeStopped = true;
        try {
            mhandler_notice.removeCallbacks(runnable_notice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Sends the three requests one after another without waiting, so their answers can arrive
        // in any order. The first goods request uses page 1.
        new Api(mContext).getOnSaleGoods(page, saleGoodCallBack);
        new Api(mContext).homeAd(adCallBack);
        new Api(mContext).notice("HomeNotice", noticeCallBack);

    }

    private void initAdapter() {
        // layoutList gets two row layouts, the small one first and then the big-right one.
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        layoutList = new ArrayList<>();
        layoutList.add(R.layout.fg_home_list_small);
        layoutList.add(R.layout.fg_home_list_big_right);

        adapter = new DoubleViewRecylerAdapter<List<JishiDo.DataBean>>(mContext, dataList, layoutList) {
            @Override
            public int setSpanSize(int pos) {
                return 0;
            }

            @Override
            public void convert(BaseRecyclerHolder holder, List<JishiDo.DataBean> dataBeans, int pos) {
                // A row needs at least three beans. With fewer, get throws and the empty catch
                // ends binding for that row, so no image, badge or click listener below is set.
                try {
                    JishiDo.DataBean item = dataBeans.get(0);
                    JishiDo.DataBean item2 = dataBeans.get(1);
                    JishiDo.DataBean item3 = dataBeans.get(2);

                    ConverImage((ImageView) holder.getView(R.id.img_1), item);
                    ConverImage((ImageView) holder.getView(R.id.img_2), item2);
                    ConverImage((ImageView) holder.getView(R.id.img_3), item3);

                    ConverBoom(holder.getView(R.id.gif_1), item);
                    ConverBoom(holder.getView(R.id.gif_2), item2);
                    ConverBoom(holder.getView(R.id.gif_3), item3);

                    // Each image opens the detail screen for its own bean. The id is sent as a
                    // string, and the screen opens only after the HASAUTH check succeeds.
                    UIHelper.preventRepeatedClick((holder.getView(R.id.img_1)), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                                @Override
                                public void onPermisionGet() {
                                    startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("goodid", "" + item.id));
                                }

                                @Override
                                public void onPermisionUnGet() {
                                }
                            });
                        }
                    });

                    UIHelper.preventRepeatedClick((holder.getView(R.id.img_2)), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                                @Override
                                public void onPermisionGet() {
                                    startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("goodid", "" + item2.id));
                                }

                                @Override
                                public void onPermisionUnGet() {
                                }
                            });
                        }
                    });

                    UIHelper.preventRepeatedClick((holder.getView(R.id.img_3)), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                                @Override
                                public void onPermisionGet() {
                                    startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("goodid", "" + item3.id));
                                }

                                @Override
                                public void onPermisionUnGet() {
                                }
                            });
                        }
                    });

                } catch (Exception e) {

                }
            }

            @Override
            public int setItemType(int position) {
                // Picks the row type from the third bean's rule: "good" in any letter case gives
                // 0, and anything else, including a null rule, gives 1. For example, "GOOD" gives
                // 0 and "shop" gives 1. A row too short to have a third bean gives 0 through the
                // catch.
                try {
                    if (!"good".equalsIgnoreCase(dataList.get(position).get(2).rule)) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }

        };

        // Rows are separated by a 6 dp divider in the fff9f4 colour.
        Divider divider = Divider.builder().height(AppUtils.dpToPx(mContext, 6)).color(mContext.getResources().getColor(R.color.fff9f4)).build();
        sw_rcy.addItemDecoration(divider);
        // The footer doubles as the empty view, with its own hint text and a 265 by 265 image.
        LoadMoreView loadMoreView = new LoadMoreView(mContext);
        loadMoreView.setTextHint("集市店铺正在升级中...");
        loadMoreView.setSrc_empty(R.drawable.m_empty, 265, 265);
        sw_rcy.addFooterView(loadMoreView);
        sw_rcy.setLoadMoreView(loadMoreView);//底部刷新

        //滑动到底部加载更多
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Wraps when the last page is reached. For example, with total 3 and page 3, the
                // next load asks for page 1, and its rows are appended after the rows already
                // shown.
                if (page >= total) {
                    page = 1;
                } else {
                    page++;
                }
                // Pull-to-refresh is blocked while a page is loading: loadingMore makes
                // checkCanDoRefresh refuse it. saleGoodCallBack clears it after a success, an
                // error or a cancel, so a second request cannot start while the first is in flight.
                loadingMore = true;
                // Fail, Success and onError in saleGoodCallBack set this back to true.
                ptrRefresh.setPullToRefresh(false);
                new Api(mContext).getOnSaleGoods(page, saleGoodCallBack);
            }
        });

        // Before any data arrives, the footer reports a list that is not empty and has more to
        // load. The callbacks later pass size == 0 and size != 0, so a non-empty list always
        // reports more pages.
        sw_rcy.loadMoreFinish(false, true);//底部刷新
        sw_rcy.setAdapter(adapter);

    }


    //展示加速图片
    private void ConverBoom(View holder, JishiDo.DataBean item) {
        // The null check covers row layouts without this view. A true boom shows it, and false
        // hides it without keeping its space.
        if (holder != null) {
            holder.setVisibility(item.boom ? View.VISIBLE : View.GONE);
        }
    }

    //加载商品图片
    private void ConverImage(ImageView image, JishiDo.DataBean dataBean) {
        // getUrl turns a null image address into an empty string before it reaches Glide.
        GlideUtils.into(mContext, getUrl(dataBean.imgage), image);
    }


    private void inithead() {
        // The same BBhHeader is set both as the header view and as a UI handler, so it receives
        // the pull states it draws. Horizontal drags do not start a refresh, which keeps sideways
        // swipes inside the list from pulling it down.
        BBhHeader header = new BBhHeader(mContext);

        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
    }


    private void initScroll() {
        // Builds a new factory from the current noticeList on each call, so the marquee shows the
        // latest titles.
        MarqueeFactory<TextView, String> factory = new SimpleNotice(mContext);
        factory.setData(noticeList);
        marView.setMarqueeFactory(factory);
    }

    /**
     * Has no null checks and is called only from a successful notice response. It shows the strip
     * before noticeCallBack adjusts visibility by list size.
     */
    public void initScrollText() {
        rll_scroll.setVisibility(View.VISIBLE);
        marView.startFlipping();
    }

    /**
     * Null-checked because onDestroy and the refresh handler can reach it when the views are gone.
     */
    public void initScrollTextFalse() {
        if (rll_scroll != null) {
            rll_scroll.setVisibility(View.GONE);
        }
        if (marView != null) {
            marView.stopFlipping();
        }
    }


    //首页头部广告
    private RxResultCallback<HomeAd> adCallBack = new RxResultCallback<HomeAd>() {
        @Override
        public void onNext(Object tag, int code, String message, HomeAd data) {
            // Only code 200 shows the header. Any other code, or a transport error, hides it.
            if (code == 200) {
                head.setVisibility(View.VISIBLE);
                head.initBanner(data.lunbo, NewHomeFragment.this::even);
                head.initRecommend(JsonUtil.toJsonString(data.hotRecommends));
                head.initBotttomBanner(data.guanggao, NewHomeFragment.this::even);
                head.setHomeHead(new HomeHead.homeHead() {
                    @Override
                    public void onHomeHeadClick(String auctionId, String type) {
                        // A missing or empty uid sends the user to login and returns before any
                        // permission check.
                        String uid = SharePreferenceUtils.getString(mContext, "uid");
                        if (uid == null || TextUtils.isEmpty(uid)) {
                            UIHelper.loginOut(mContext);
                            return;
                        }
                        ((MainActivity) getActivity()).Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                            @Override
                            public void onPermisionGet() {
                                checkUploadFile();
                                checkLiving(auctionId + "", type);
                            }

                            @Override
                            public void onPermisionUnGet() {
                            }
                        });

                    }
                });
            } else {
                head.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Object tag, Throwable e) {
            head.setVisibility(View.GONE);
        }

        @Override
        public void onCancel(Object tag, Throwable e) {

        }
    };

    /**
     * 检查是否有回顾或者直播
     */
    private void checkLiving(String auctionId, String type) {

        // Asks whether the auction has a live or replay session. Success opens the watch list with
        // info true only for type HUNDRED_SCREENS, compared without regard to case. Fail shows the
        // server message, and error or cancel does nothing.
        new Api(mContext).getLiving(auctionId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String message) {
                        UIHelper.showMsg(message);
                    }

                    @Override
                    public void Success(String message, Object data) {
                        if ("HUNDRED_SCREENS".equalsIgnoreCase(type)) {
                            startActivity(new Intent(mContext, WatchLiveListActivity.class).putExtra("id", auctionId + "").putExtra("info", true));
                        } else {
                            startActivity(new Intent(mContext, WatchLiveListActivity.class).putExtra("id", auctionId + "").putExtra("info", false));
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
    public void even(Ban data) {
        // The host may already be gone when a banner callback arrives, so a null activity is
        // ignored.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.JumpLink(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the marquee and hides the strip. The null checks in initScrollTextFalse cover
        // views that are already unbound.
        initScrollTextFalse();
    }

    private Badge bingBadge(View view) {
        // Creates an orange badge with size-8 text, attached to the given view with no offset.
        return new BadgeView(mContext)
                .setBadgeTextSize(8, true)
                .bindTarget(view)
                .setBadgeBackgroundColor(Color.parseColor("#FD932D"))
                .setGravityOffset(0, 0, true);
    }


    private String getUrl(String image) {
        if (image == null) return "";
        return image;
    }


    /**
     * Bound to the main looper, so runnable_notice always runs on the main thread.
     */
    public Handler mhandler_notice = new Handler(Looper.getMainLooper());
    public Runnable runnable_notice = new Runnable() {
        @Override
        public void run() {
            try {
                // Each run sends only one request. The next run is scheduled by noticeCallBack, so
                // polling lasts only as long as responses keep arriving.
                new Api(mContext).notice("HomeNotice", noticeCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private String[] tagList = new String[]{"HOT", "特价", "捡漏"};
    private Integer[] tagBackList = new Integer[]{R.drawable.shape_ho_tag1, R.drawable.shape_ho_tag2, R.drawable.shape_ho_tag3};
    private Integer[] tagColorList = new Integer[]{R.color.white, R.color.white, R.color.tx_1e};


    /**
     * The same list is passed to the adapter, so every clear or addAll is followed by
     * notifyDataSetChanged. Refresh clears it, and each goods success appends one page of rows.
     */
    private List<List<JishiDo.DataBean>> dataList = new ArrayList<>();
    private RxListCallback<List<Notice>> noticeCallBack = new RxListCallback<List<Notice>>() {
        @Override
        public void onNext(Object tag, int code, String message, List<Notice> data) {
            // Every answer from the notice request that arrives while the fragment is started,
            // successful or not, schedules the next poll 30
            // * 1000 ms = 30 s later. The notice strip therefore refreshes on its own for as long
            // as answers keep coming.
            if (noticeStopped) {
                return;
            }
            mhandler_notice.removeCallbacks(runnable_notice);
            mhandler_notice.postDelayed(runnable_notice, 30 * 1000);
            // Codes 0 and 200 both count as success. Any other code hides the strip and stops
            // flipping.
            if (code == 0 || code == 200) {
                noticeList.clear();
                for (Notice item : data) {
                    noticeList.add(item.getTitle());
                }
                initScroll();
                initScrollText();
                // An empty title list hides the strip again, even though initScrollText just
                // showed it.
                if (noticeList.size() == 0) {
                    rll_scroll.setVisibility(View.GONE);
                } else {
                    rll_scroll.setVisibility(View.VISIBLE);
                }
            } else {
                rll_scroll.setVisibility(View.GONE);
                initScrollTextFalse();
            }
        }

        @Override
        public void onError(Object tag, Throwable e) {
            try {
                // A transport error also schedules the next poll 30 s later unless the fragment
                // has stopped.
                mhandler_notice.removeCallbacks(runnable_notice);
                if (!noticeStopped) {
                    mhandler_notice.postDelayed(runnable_notice, 30 * 1000);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onCancel(Object tag, Throwable e) {

        }
    };


    private RxStringCallback saleGoodCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            // FormatHttpData routes the raw response to Fail or Success. Both branches end the
            // refresh animation, set the footer state and clear loadingMore.
            UIHelper.FormatHttpData(response, new HttpStateData() {
                @Override
                public void Fail(String message) {
                    UIHelper.showMsg(message);
                    ptrRefresh.refreshComplete();
                    sw_rcy.loadMoreFinish(dataList.size() == 0, dataList.size() != 0);//底部刷新
                    ptrRefresh.setPullToRefresh(true);
                    loadingMore = false;
                }

                @Override
                public void Success(String message, Map<String, Object> map) {
                    // Parses the raw response again into Rest, then parses its data into JishiDo.
                    // Each record becomes one row of the list.
                    Rest rest = JsonUtil.toObject(response, Rest.class);
                    JishiDo jsDo = JsonUtil.toObject(rest.data, JishiDo.class);

                    // total is taken from every successful page and bounds the next onLoadMore
                    // step.
                    total = jsDo.getTotal();
                    if (jsDo.records != null) {
                        dataList.addAll(jsDo.records);
                    }

                    sw_rcy.loadMoreFinish(dataList.size() == 0, dataList.size() != 0);//底部刷新
                    adapter.notifyDataSetChanged();//刷新适配器

                    ptrRefresh.refreshComplete();
                    ptrRefresh.setPullToRefresh(true);
                    loadingMore = false;
                }
            });
        }

        @Override
        public void onError(Object tag, Throwable e) {
            // Restores the same controls as Fail but shows no message.
            ptrRefresh.refreshComplete();
            sw_rcy.loadMoreFinish(dataList.size() == 0, dataList.size() != 0);//底部刷新
            ptrRefresh.setPullToRefresh(true);
            loadingMore = false;
        }

        @Override
        public void onCancel(Object tag, Throwable e) {
            // Only loadingMore is cleared here. The refresh header and the pull mode are left as
            // they are.
            loadingMore = false;
        }
    };
}
