/*
 * Drives a service home screen made of a banner header, a paged news list, a grid of video cards,
 * a rolling notice line and a customer-service dialog. initView wires the widgets, initData asks
 * the Api for the banner data and news page 1, and onResume asks for the video list. Each Api
 * response arrives in one of the callback fields, which fill the views. The news list is paged
 * through the shared fields page, loading, hasMore and dataList: scrolling the outer scroll view
 * to its bottom asks for the next page, and the news callback appends the rows and updates those
 * fields. Most taps first pass MainActivity.Permission and only then open a uni page or a chat
 * list.
 */
package com.zenvefen.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.zenvefen.CallBack.HttpStateData;
import com.zenvefen.CallBack.OnHeadClickEvent;
import com.zenvefen.CallBack.OnPermisionCallBack;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.PayUtils;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.CustomerKf;
import com.zenvefen.domain.News;
import com.zenvefen.domain.Notice;
import com.zenvefen.domain.ServiceBan;
import com.zenvefen.widget.BBhHeader;
import com.zenvefen.widget.Divider;
import com.zenvefen.widget.ServiceHead;
import com.zenvefen.widget.TextSwitcherAnimation;
import com.zenvefen.widget.TextTypeUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.xuexiang.xui.widget.layout.XUIFrameLayout;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.linwg.org.lib.LCardView;

/**
 * Implements OnHeadClickEvent so that head.initBanner can hand banner taps back through even();
 * the hosting activity must be a MainActivity, since many handlers cast getActivity() to it.
 */
public class ServiceFragment extends BaseFragment implements OnHeadClickEvent {
    @BindView(R.id.head)
    ServiceHead head;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.rl_fg)
    RelativeLayout rl_fg;
    @BindView(R.id.img_cart)
    ImageView img_cart;
    @BindView(R.id.img_msg)
    ImageView img_msg;
    /**
     * Created in initView and bound to img_msg; checkBadge later copies the unread count into it.
     */
    public Badge badgeMsg;//消息
    @BindView(R.id.flex)
    FlexboxLayout flex;
    @BindView(R.id.tv_more)
    ImageView tv_more;
    @BindView(R.id.tv_scroll)
    TextSwitcher tv_scroll;
    @BindView(R.id.rll_scroll)
    LCardView rll_scroll;

    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_hint2)
    TextView tv_hint2;

    /**
     * The news page last requested, counting from 1. It is raised before a request and lowered
     * again when that request fails, but never below 1.
     */
    private int page = 1;
    /**
     * Set true just before each newsList call and cleared in every newsCallBack path, so only one
     * page request runs at a time.
     */
    private boolean loading = false;
    /**
     * Set after each page arrives to whether fewer rows are held than the server total. The
     * bottom-of-scroll check reads it.
     */
    private boolean hasMore = true;
    private BaseRecyclerAdapter<News> adapter;
    /**
     * The same list instance goes to the adapter, so appending to it and then calling
     * notifyDataSetChanged is what shows new rows.
     */
    private List<News> dataList = new ArrayList<>();
    /**
     * Notice titles that noticeCallBack rebuilds and that the text switcher cycles through.
     */
    List<String> noticeList = new ArrayList<>();
    /**
     * Holds the last dialog built by showKfInfo so that the close handlers can dismiss it.
     */
    private DialogPlus plus;


    /**
     * Runs the base refresh, then brings the message badge up to date.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        checkBadge();
    }

    /**
     * Needs badgeMsg from initView and a MainActivity host; it shows that activity's unRead count
     * on the badge.
     */
    private void checkBadge() {//检查消息角标
        MainActivity mainActivity = (MainActivity) getActivity();
        badgeMsg.setBadgeNumber(mainActivity.unRead);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_service;
    }

    /**
     * The order of setup: the list adapter, then the pull-to-refresh header, then the
     * bottom-scroll paging, then the badge, then the header tap handlers.
     */
    @Override
    protected void initView() {
        TextTypeUtils.TextBold(tv_hint);
        TextTypeUtils.TextBold(tv_hint2);
        initAdapter();
        inithead();
        initLoadMore();
        badgeMsg = bingBadge(img_msg);
        // Starts at zero until refreshData calls checkBadge.
        badgeMsg.setBadgeNumber(0);
        // PayUtils builds the mini-program launch request for the page path, and the request is
        // sent through the application's api object.
        head.setSd1Click(new View.OnClickListener() {//拉起微信小程序
            @Override
            public void onClick(View v) {
                PayUtils payUtils = new PayUtils(mContext);
                WXLaunchMiniProgram.Req req = payUtils.toWxParm("pages/index/index", "MINI_PROGRAM_ID");
                mapp.api.sendReq(req);
            }
        });
        // Opens one fixed news detail page. The id is hard-coded here, not taken from a list item.
        head.setSd2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                Map<String, Object> map = new HashMap<>();
                map.put("newsid", "1423133389909073922");
                // Navigation runs only in onPermisionGet; if permission is refused, nothing
                // happens.
                mainActivity.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Unit.toUniWithAng("pages/ServiceModule/Video/news_detail", map, false);
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
    }

    private void initLoadMore() {
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动到底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && hasMore && !loading) {
                    // Bottom of the scroll is exact equality: scroll range = content height minus
                    // viewport height, e.g. 2400 - 1800 = 600. Each hit requests the next page
                    // unless a request is in flight or all rows are already loaded.
                    page = page + 1;
                    // Setting loading before the call stops later scroll events at the bottom from
                    // sending the same page again before the response comes.
                    loading = true;
                    new Api(mContext).newsList(page, newsCallBack);
                }
            }
        });
    }

    /**
     * Makes a badge bound to the given view, with small text and an orange background, and returns
     * it so the caller can set its number.
     */
    private Badge bingBadge(View img) {
        Badge badge = new BadgeView(mContext)
                .setBadgeTextSize(8, true)
                .bindTarget(img)
                .setBadgeBackgroundColor(Color.parseColor("#FD932D"))
                .setGravityOffset(0, 0, true);
        return badge;
    }

    /**
     * The BBhHeader is both the header view and a UI handler, so it follows the pull states of the
     * refresh layout.
     */
    private void inithead() {
        BBhHeader header = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // A horizontal drag does not start a pull-to-refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads only the banner data and the video grid; the news list and its
                // paging state are left as they are.
                new Api(mContext).serverAd(bannerCallBack);
                new Api(mContext).videoList(videoCallBack);
                ptrRefresh.refreshComplete();
            }
        });
    }

    /**
     * Null until the first notice response; initScroll creates it once and then reuses it.
     */
    private TextSwitcherAnimation ani;

    /**
     * The factory has to be set before TextSwitcherAnimation is built on the switcher. The null
     * check makes sure the factory and the animation are set up only once.
     */
    private void initScroll() {
        if (ani == null) {
            tv_scroll.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = new TextView(mContext);
                    textView.setTextColor(Color.parseColor("#FF9314"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    // Each notice shows on one line in orange at 13dp.
                    textView.setSingleLine(true);
                    return textView;
                }
            });

            ani = new TextSwitcherAnimation(tv_scroll, noticeList);
            ani.create();
        }

    }

    /**
     * Needs ani to exist, so it is called only after initScroll. It hands over the current titles
     * and restarts the cycling.
     */
    private void initScrollText() {
        ani.setTexts(noticeList);
        ani.start();
    }

    /**
     * Public and null-safe, so it can be called before any notice has arrived; onDestroy also
     * calls it.
     */
    public void initScrollTextFalse() {
        if (ani != null)
            ani.stop();
    }

    /**
     * Every listener here goes through UIHelper.preventRepeatedClick to guard against repeated
     * taps.
     */
    @Override
    protected void initClick() {
        UIHelper.preventRepeatedClick(rl_fg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping rl_fg takes the outer scroll view back to the top.
                scroll.scrollTo(0, 0);
            }
        });
        UIHelper.preventRepeatedClick(tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        // Opens the teaching-center page after the permission check passes.
                        Unit.toUniWithAng("pages/ServiceModule/Video/teaching-center");
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(img_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer-service list stored in SharedPreferences under
                // Constan.CUSTOMERLIST, cast to List<CustomerKf> without a check.
                List<CustomerKf> customerKfList = (List<CustomerKf>) SharePreferenceUtils.getList(mContext, Constan.CUSTOMERLIST);
                showKfInfo(mContext, customerKfList);
            }
        });
        UIHelper.preventRepeatedClick(img_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        // Lists the private and group conversation types, each mapped to false,
                        // and passes them to RongIM so that its conversation list includes both
                        // kinds.
                        Map<String, Boolean> map = new HashMap<>();
                        map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                        map.put(Conversation.ConversationType.GROUP.getName(), false);
                        RongIM.getInstance().startConversationList(mContext, map /*此处mContext为 Context类型*/);
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
    }

    /**
     * Builds one row per customer-service entry inside the content layout and adds a footer
     * holding a close icon. It wraps these in a centered DialogPlus 320dp wide on a transparent
     * background and shows it, keeping the dialog in plus.
     */
    private void showKfInfo(Context context, List<CustomerKf> customerKfList) {
        View dcontent = LayoutInflater.from(context).inflate(R.layout.dialog_kf_list, null);
        View foot = LayoutInflater.from(context).inflate(R.layout.dialog_kf_foot, null);
        ImageView img_close = foot.findViewById(R.id.img_close);
        FlexboxLayout fl_content = dcontent.findViewById(R.id.fl_content);
        // The close icon lives in the footer view.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plus.dismiss();
            }
        });

        // An empty list gives a dialog with no rows; the footer still shows.
        for (CustomerKf kf : customerKfList) {
            fl_content.addView(kfView(kf.waiterName, kf.waiterWxNumber));
        }

        plus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(dcontent))
                .setFooter(foot)
                .setGravity(Gravity.CENTER)
                .setContentWidth(AppUtils.dpToPx(context, 320))
                .setContentBackgroundResource(R.color.transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // The dialog's own click listener dismisses as well when the clicked view
                        // has the id img_close.
                        switch (view.getId()) {
                            case R.id.img_close:
                                plus.dismiss();
                                break;
                        }
                    }
                }).setCancelable(true).create();

        plus.show();
    }

    /**
     * Inflates one row showing the name and the WeChat id, plus a "复制" link that copies that id.
     */
    private View kfView(String name, final String wxcount) {
        View view = View.inflate(mContext, R.layout.item_kf, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_copy = view.findViewById(R.id.tv_copy);
        tv_title.setText(name);
        tv_content.setText("微信号:  " + wxcount);
        String str = "复制";//创建的字符串

        // The span end is the whole length of str, so every span below covers the entire word.
        int flag_1 = str.length();
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ClickableSpan() {//通过setSpan方法设置点击字符串中某个字符串的监听
            @Override
            public void onClick(@NonNull View view) {
                // Returns without copying when mContext is null.
                if (mContext == null) return;
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the WeChat id on the clipboard as plain text with no label, then shows a
                // confirmation message.
                ClipData clip = ClipData.newPlainText(null, wxcount);
                clipboard.setPrimaryClip(clip);
                UIHelper.showMsg("微信号复制成功，请进入微信添加好友");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // Draws the clickable text in the paint's link color with no underline.
                textPaint.setColor(textPaint.linkColor);
                textPaint.setUnderlineText(false);//是否添加下划线 false 即可
            }
        }, 0, flag_1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tx_ff9314)), 0, flag_1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //前景颜色
        style.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.white)), 0, flag_1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //背景颜色
        tv_copy.setText(style);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_copy.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        return view;
    }

    /**
     * Loads the header data and news page 1. loading is set first so that scrolling during the
     * first load cannot ask for page 2.
     */
    @Override
    protected void initData() {
        new Api(mContext).serverAd(bannerCallBack);
        loading = true;
        new Api(mContext).newsList(page, newsCallBack);
    }

    /**
     * The video grid is rebuilt on every resume, not only on the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Api(mContext).videoList(videoCallBack);
    }

    private void initAdapter() {
        // The recycler does not scroll by itself; it scrolls inside the outer NestedScrollView.
        // That is why paging is driven by the scroll view's listener.
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<News>(mContext, dataList, R.layout.item_service_rcy) {
            @Override
            public void convert(BaseRecyclerHolder holder, final News item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_content, item.getTitle());
                holder.setText(R.id.tv_time, item.getReleaseTime());
                holder.setImage(R.id.img, item.getUrl());
                holder.setViewClickLisenter(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        Map<String, Object> map = new HashMap<>();
                        map.put("newsid", item.getId());
                        mainActivity.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                            @Override
                            public void onPermisionGet() {
                                Unit.toUniWithAng("pages/ServiceModule/Video/news_detail", map, false);
                            }

                            @Override
                            public void onPermisionUnGet() {

                            }
                        });
                    }
                });
            }
        };
        sw_rcy.useDefaultLoadMore();
        // Starts the default load-more footer in the not-empty, has-more state.
        sw_rcy.loadMoreFinish(false, true);
        Divider divider = Divider.builder().
                height(2)
                .color(mContext.getResources().getColor(R.color.line_eb))
                .build();
        sw_rcy.addItemDecoration(divider);
        sw_rcy.setAdapter(adapter);
    }

    /**
     * Fills the header only when code is 200; any other code, and any error, hides the whole
     * header. Inside it, each banner hides itself when its list is null or empty.
     */
    private RxResultCallback<ServiceBan> bannerCallBack = new RxResultCallback<ServiceBan>() {
        @Override
        public void onNext(Object tag, int code, String msg, final ServiceBan response) {
            if (code == 200) {
                head.setVisibility(View.VISIBLE);
                if (response.lunbo != null && response.lunbo.size() > 0) {
                    head.banner.setVisibility(View.VISIBLE);
                    head.initBanner(response.lunbo, ServiceFragment.this);
                } else {
                    head.banner.setVisibility(View.GONE);
                }
                if (response.guanggao != null && response.guanggao.size() > 0) {
                    head.bottomBanner.setVisibility(View.VISIBLE);
                    head.initBotttomBanner(response.guanggao, ServiceFragment.this);
                } else {
                    head.bottomBanner.setVisibility(View.GONE);
                }
                // The promo image is loaded and given its own tap handler, guarded against repeats
                // for 3000 ms, which passes its data to MainActivity.JumpLink.
                if (response.xuanchuan != null) {
                    GlideUtils.into(mContext, response.xuanchuan.url, head.img_ad1);
                    UIHelper.preventRepeatedClick(head.img_ad1, 3000, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity activity = (MainActivity) getActivity();
                            activity.JumpLink(response.xuanchuan);
                        }
                    });
                }
                // Concatenating with "" turns the counts into text for the header.
                head.setBusinessNum(response.businessNum + "");
                head.setLuxuryNum(response.luxuryNum + "");
            } else
                head.setVisibility(View.GONE);
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            head.setVisibility(View.GONE);
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };

    private RxStringCallback newsCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            // loading is cleared first, whatever the result, so a later bottom-scroll can ask
            // again.
            loading = false;
            UIHelper.FormatHttpData(response, new HttpStateData() {
                @Override
                public void Success(String msg, Map<String, Object> data) {
                    // For example, with a total of 25 and pages of 10 rows: after page 2 the list
                    // holds 20, 20 < 25, so hasMore is true. After page 3 it holds 25, so hasMore
                    // becomes false and scrolling stops asking for more.
                    int totalCount = (int) data.get("total");
                    JSONArray records = (JSONArray) data.get("records");
                    List<News> newList = records.toJavaList(News.class);
                    dataList.addAll(newList);
                    hasMore = dataList.size() < totalCount;
                    // The footer's load-more state comes from the page number and the total.
                    UIHelper.CheckLoadMore(sw_rcy, page, totalCount);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void Fail(String str) {
                    // Lowering the page means the next bottom-scroll asks for the same page again.
                    if (page > 1) page--;
                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            loading = false;
            // A failed or cancelled page rolls back like a failed response. The footer is marked
            // empty with nothing more to load.
            if (page > 1) page--;
            sw_rcy.loadMoreFinish(true, false);
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            loading = false;
            if (page > 1) page--;
            sw_rcy.loadMoreFinish(true, false);
        }
    };
    /**
     * Rebuilds the video grid from the records in the response. A failed or errored response
     * leaves the existing cards unchanged.
     */
    private RxStringCallback videoCallBack = new RxStringCallback() {
        @Override
        public void onNext(Object tag, String response) {
            UIHelper.FormatHttpData(response, new HttpStateData() {
                @Override
                public void Success(String msg, Map<String, Object> data) {
                    int totalCount = (int) data.get("total");
                    JSONArray records = (JSONArray) data.get("records");
                    List<News> newList = records.toJavaList(News.class);
                    // Old cards are removed first, so repeated resumes replace the grid instead of
                    // adding to it.
                    if (flex != null && flex.getChildCount() > 0) {
                        flex.removeAllViews();
                    }
                    for (News bean : newList) {
                        flex.addView(initFlexChild(bean));
                    }
                }

                @Override
                public void Fail(String str) {

                }
            });
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
        }
    };

    /**
     * Builds one video card: cover, name, creation time, price, and either a bought tag or a "new"
     * tag. Tapping it opens the video detail.
     */
    private View initFlexChild(final News bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_flex, null);
        RoundedImageView img_cover = view.findViewById(R.id.img_cover);
        TextView tv_name = view.findViewById(R.id.tv_name);
        XUIFrameLayout fl_content = view.findViewById(R.id.fl_content);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_isbuy = view.findViewById(R.id.tv_isbuy);
        TextView tv_fbei = view.findViewById(R.id.tv_fbei);
        TextView tv_new = view.findViewById(R.id.tv_new);
        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_time.setText(bean.createTime);
        fl_content.setRadius(AppUtils.dpToPx(mContext, 8));
        GlideUtils.into(mContext, bean.getCoverUrl(), img_cover);
        tv_name.setText(bean.getName());
        // A null or empty price leaves the price views as the layout has them. A price of zero
        // shows "免费" and hides tv_fbei. Any other price is shown as a whole number, for example
        // "12.9" gives 12.
        if (bean.getPrice() != null && !bean.getPrice().equals("")) {
            if (Double.valueOf(bean.getPrice()) == 0) {
                tv_fbei.setVisibility(View.GONE);
                tv_price.setText("免费");
            } else {
                tv_fbei.setVisibility(View.VISIBLE);
                try {
                    tv_price.setText("" + Integer.valueOf((int) Double.valueOf(bean.getPrice()).doubleValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A bought video shows tv_isbuy and leaves tv_new untouched. Otherwise the new tag depends
        // on how old the video is.
        if (bean.isBuyed()) {
            tv_isbuy.setVisibility(View.VISIBLE);
        } else {
            tv_isbuy.setVisibility(View.GONE);
            try {
                if (bean.getCreateTime() != null && !bean.getCreateTime().equals("")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//这个是你的数据源格式
                    Date date = sdf.parse(bean.getCreateTime());
                    long nowTime = System.currentTimeMillis();
                    // The age in seconds is compared with 86400, one day. A video created 10 hours
                    // ago gives 36000, so the tag shows. If the parse fails, the exception is
                    // caught and tv_new keeps its current visibility.
                    long s = (nowTime - date.getTime()) / 1000;
                    if (s < 86400) {
                        tv_new.setVisibility(View.VISIBLE);
                    } else {
                        tv_new.setVisibility(View.GONE);
                    }
                } else {
                    tv_new.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UIHelper.preventRepeatedClick(fl_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                Map<String, Object> map = new HashMap<>();
                // The detail page receives the video's id under "videoid" once permission is
                // granted.
                map.put("videoid", bean.getId());
                mainActivity.Permission(UserPermission.HASAUTH, new OnPermisionCallBack() {
                    @Override
                    public void onPermisionGet() {
                        Unit.toUniWithAng("pages/ServiceModule/Video/video-detail", map, false);
                    }

                    @Override
                    public void onPermisionUnGet() {

                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // The notice switcher is stopped before the base fragment is torn down.
        initScrollTextFalse();
        super.onDestroy();
    }

    /**
     * Called by the header banners for a tapped item. It does nothing when the fragment is no
     * longer attached to an activity.
     */
    @Override
    public void even(Ban bean) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.JumpLink(bean);
        }
    }

    private RxListCallback<List<Notice>> noticeCallBack = new RxListCallback<List<Notice>>() {
        @Override
        public void onNext(Object tag, int code, String msg, List<Notice> response) {
            // Accepts either 0 or 200 as success. It rebuilds the title list, then calls
            // initScroll so that ani exists before initScrollText uses it.
            if (code == 0 || code == 200) {
                noticeList.clear();
                for (Notice bean : response) {
                    noticeList.add(bean.getTitle());
                }
                initScroll();
                // With no titles the notice card is hidden and cycling is not started. Any other
                // code also hides it.
                if (noticeList.size() == 0) {
                    rll_scroll.setVisibility(View.GONE);
                } else {
                    rll_scroll.setVisibility(View.VISIBLE);
                    initScrollText();
                }
            } else {
                rll_scroll.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {

        }
    };
}
