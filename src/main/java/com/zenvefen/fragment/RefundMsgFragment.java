/*
 * Shows a paged, pull-to-refresh list of refund and promotion messages for either the seller or
 * the buyer side, chosen by isSeller. initView reads the cached user info and sets up the refresh
 * header and the adapter. initData, pull-to-refresh and load-more all call allowData, which
 * fetches page number page and either replaces or extends the shared list. convert builds local
 * spannable text for two promotional titles and renders server HTML for every other title. Row
 * taps report the message as read through Api.read, then either open a result screen or stay put,
 * while taps on links inside promotional text open an activity page once the read call succeeds.
 */
package com.zenvefen.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.Constant.UserPermission;
import com.zenvefen.F;
import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.refund.RefundMsgListAty;
import com.zenvefen.aty.refund.RefundResultAty;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseFragment;
import com.zenvefen.domain.RefundMsg;
import com.zenvefen.widget.BBhHeader;
import com.zenvefen.widget.EmptyLoadMoreView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxResultCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RefundMsgFragment extends BaseFragment {
    @BindView(R.id.sw_rcy)
    public SwipeRecyclerView sw_rcy;
    @BindView(R.id.ptrRefresh)
    public PtrFrameLayout ptrRefresh;
    /**
     * Built once in initAdapter over list; allowData's callback calls notifyDataSetChanged on it,
     * so it must exist before the first response arrives.
     */
    private BaseRecyclerAdapter<RefundMsg.RefundMsgDetail> adapter;
    /**
     * One-based page index: pull-to-refresh resets it to 1, load-more increments it, and a failed
     * request decrements it again so the same page is requested next time.
     */
    private int page = 1;
    /**
     * Handed to the adapter at construction; allowData clears it on page 1, appends each page's
     * records and then notifies the adapter.
     */
    private List<RefundMsg.RefundMsgDetail> list = new ArrayList<>();
    /**
     * Stays false when the no-arg constructor is used; it is passed to buyMsg and to every read
     * call, and while false it lets OFFLINE_REFUND_PC rows show the tv_refuse action.
     */
    private boolean isSeller;
    /**
     * Copied from the cached user info in initView and concatenated into the greeting of
     * promotional texts; through Java string concatenation a null value would appear as the text
     * "null".
     */
    private String bossName;

    /**
     * Leaves isSeller at false, so the list shows buyer-side messages.
     */
    public RefundMsgFragment() {
    }

    public RefundMsgFragment(boolean isSeller) {
        this.isSeller = isSeller;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_refresh;
    }

    @Override
    public void initView() {
        // The cast assumes the stored object is a NewUserInfo, and bossName is read right away, so
        // cached user info must exist when the view is built.
        NewUserInfo userInfo = (NewUserInfo) SharePreferenceUtils.getObject(mContext, Constan.USERINFO);
        bossName = userInfo.bossName;
        // Header and adapter are prepared here because allowData's callback uses ptrRefresh,
        // adapter and sw_rcy.
        initHead();
        initAdapter();
    }

    @Override
    public void initClick() {

    }

    @Override
    protected void initData() {
        // The first request uses page 1, the field's initial value, so the list is filled from
        // scratch.
        allowData();
    }

    /**
     * The custom header is registered both as the header view and as a UI handler so it receives
     * pull progress; horizontal drags are ignored so they don't start a refresh.
     */
    private void initHead() {
        BBhHeader bbhHeader = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(bbhHeader);
        ptrRefresh.addPtrUIHandler(bbhHeader);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes allowData clear the list before adding results instead of
                // appending to old rows.
                page = 1;
                allowData();
            }
        });

    }

    /**
     * On code 200 with a body it replaces (page 1) or extends the list, ends the refresh spinner
     * and passes page and obj.total to UIHelper.CheckLoadMore. Code 401 calls UIHelper.loginOut,
     * and any other code or a failed request ends the spinner and closes load-more with no more
     * data.
     */
    private void allowData() {
        new Api(mContext).buyMsg(page, isSeller, new RxResultCallback<RefundMsg>() {
            @Override
            public void onNext(Object tag, int code, String message, RefundMsg obj) {
                if (code == 200) {
                    if (obj != null) {
                        List<RefundMsg.RefundMsgDetail> newdata = obj.records;
                        // Example: a refresh sets page to 1, so old rows are dropped; a load-more
                        // that raised page to 3 keeps the rows of pages 1 and 2 and adds those of
                        // page 3.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(newdata);
                        adapter.notifyDataSetChanged();
                        //通知Ui 加载完成
                        ptrRefresh.refreshComplete();
                        UIHelper.CheckLoadMore(sw_rcy, page, obj.total);
                    }

                } else if (code == 401) {
                    UIHelper.loginOut(mContext);
                } else {
                    //出错
                    ptrRefresh.refreshComplete();
                    sw_rcy.loadMoreFinish(false, false);
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                // Undoes the increment done in onLoadMore so the failed page is asked for again;
                // the guard keeps page from dropping below 1.
                if (page > 1) {
                    page--;
                }
                // Both the pull header and the load-more footer are finished so neither stays in
                // its loading state after a failure.
                ptrRefresh.refreshComplete();
                sw_rcy.loadMoreFinish(false, false);
            }
        });
    }

    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // convert runs for every bound row; holders are recycled, so each visibility it touches is
        // set both ways rather than only turned on.
        adapter = new BaseRecyclerAdapter<RefundMsg.RefundMsgDetail>(mContext, list, R.layout.item_refund_msg) {
            @Override
            public void convert(BaseRecyclerHolder holder, final RefundMsg.RefundMsgDetail itemObj, int position, boolean isScrolling) {
                final TextView contentText = holder.getView(R.id.tv_content);
                // The refuse action appears only for buyers viewing an OFFLINE_REFUND_PC message.
                if (!isSeller && itemObj.messageTitle.equalsIgnoreCase("OFFLINE_REFUND_PC")) {
                    holder.setViewsVisable(R.id.tv_refuse, true);
                } else {
                    holder.setViewsVisable(R.id.tv_refuse, false);
                }

                // GET_TURNTABLE with tickets left shows both the voucher and the turntable links
                // (initMsg1); with ticketsNum of 0 or less only the turntable link (initMsg3).
                // GET_TICKIES shows only the voucher link (initMsg2).
                if ("GET_TURNTABLE".equalsIgnoreCase(itemObj.messageTitle)) {
                    if (itemObj.ticketsNum > 0) {
                        initMsg1(contentText, "" + itemObj.id);
                    } else {
                        initMsg3(contentText, "" + itemObj.id);
                    }

                } else if ("GET_TICKIES".equalsIgnoreCase(itemObj.messageTitle)) {
                    initMsg2(contentText, "" + itemObj.id);
                } else {
                    // API 24 added the flags overload of Html.fromHtml; older devices fall back to
                    // the single-argument form.
                    if (Build.VERSION.SDK_INT >= 24) {
                        contentText.setText(Html.fromHtml(itemObj.messageContent, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        contentText.setText(Html.fromHtml(itemObj.messageContent));
                    }

                }
                // The check label and the divider are hidden for GET_TICKIES, GET_TURNTABLE and
                // COUNT_DOWN_12; with the constant first, a null title counts as non-promotional
                // here.
                holder.setViewsVisable(R.id.tv_check, !"GET_TICKIES".equalsIgnoreCase(itemObj.messageTitle) &&
                                !"GET_TURNTABLE".equalsIgnoreCase(itemObj.messageTitle) &&
                                !"COUNT_DOWN_12".equalsIgnoreCase(itemObj.messageTitle)
                );
                holder.setViewsVisable(R.id.line, !"GET_TICKIES".equalsIgnoreCase(itemObj.messageTitle) &&
                                !"GET_TURNTABLE".equalsIgnoreCase(itemObj.messageTitle) &&
                                !"COUNT_DOWN_12".equalsIgnoreCase(itemObj.messageTitle)
                );
                // The contact line is shown only for non-promotional rows, and initText rebuilds
                // its spans on every bind.
                if ("GET_TICKIES".equalsIgnoreCase(itemObj.messageTitle) ||
                        "GET_TURNTABLE".equalsIgnoreCase(itemObj.messageTitle) ||
                        "COUNT_DOWN_12".equalsIgnoreCase(itemObj.messageTitle)) {
                    holder.setViewsVisable(R.id.tv_option, false);
                } else {
                    holder.setViewsVisable(R.id.tv_option, true);
                    TextView optionText = holder.getView(R.id.tv_option);
                    initText(itemObj, optionText);
                }
                // A status of 0 shows the img_num marker; any other status hides it.
                if (itemObj.status == 0) {
                    holder.setViewsVisable(R.id.img_num, true);
                } else {
                    holder.setViewsVisable(R.id.img_num, false);
                }
                // Tapping the row body reports it as read, then non-promotional rows open
                // RefundResultAty with orderDetailId as the "obj" string extra; promotional rows
                // stop after the read call because their links live inside the text.
                holder.setViewClickLisenter(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The read result is ignored and the next screen opens without waiting for
                        // this request to finish.
                        new Api(mContext).read(isSeller, itemObj.id + "", new RxStringCallback() {
                            @Override
                            public void onCancel(Object tag, Throwable e) {

                            }

                            @Override
                            public void onError(Object tag, Throwable e) {

                            }

                            @Override
                            public void onNext(Object tag, String response) {

                            }
                        });
                        if ("GET_TICKIES".equalsIgnoreCase(itemObj.messageTitle) ||
                                "GET_TURNTABLE".equalsIgnoreCase(itemObj.messageTitle) ||
                                "COUNT_DOWN_12".equalsIgnoreCase(itemObj.messageTitle)
                        ) {
                            return;
                        }
                        startActivity(new Intent(mContext, RefundResultAty.class).putExtra("obj", itemObj.orderDetailId + ""));
                    }
                });
                // Same read-then-open as the row body but with no title check, since this view is
                // shown only for OFFLINE_REFUND_PC rows.
                holder.setViewClickLisenter(R.id.tv_refuse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Api(mContext).read(isSeller, itemObj.id + "", new RxStringCallback() {
                            @Override
                            public void onCancel(Object tag, Throwable e) {

                            }

                            @Override
                            public void onError(Object tag, Throwable e) {

                            }

                            @Override
                            public void onNext(Object tag, String response) {

                            }
                        });
                        startActivity(new Intent(mContext, RefundResultAty.class).putExtra("obj", itemObj.orderDetailId + ""));
                    }
                });
                holder.setText(R.id.tv_date, DateFormat.getShortTime(itemObj.createTime));
            }

        };
        // One view serves as both the footer and the load-more indicator so the library can update
        // what it shows.
        EmptyLoadMoreView emptyView = new EmptyLoadMoreView(getContext());
        sw_rcy.addFooterView(emptyView);
        sw_rcy.setLoadMoreView(emptyView);
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipping load-more during a refresh keeps page from rising while a page-1
                // request is in flight; otherwise that response would see page above 1 and append
                // instead of replacing.
                if (ptrRefresh.isRefreshing()) {
                    return;
                }
                page++;
                allowData();
            }
        });
        // Starts in the state of data present and more to load, so reaching the end of the list
        // can trigger onLoadMore.
        sw_rcy.loadMoreFinish(false, true);
        sw_rcy.setAdapter(adapter);


    }

    /**
     * The line is assembled from four literals whose lengths give the span offsets: 7, 6, 1 and 6
     * characters, so the ranges are 0–7 for the prefix, 7–13 for the first link, 13–14 for the
     * connector and 14–20 for the phone link. Editing a literal means editing every copy of it in
     * the offset expressions.
     */
    private void initText(RefundMsg.RefundMsgDetail itemObj, TextView optionText) {
        //设置文本内容
        String showText = "如有疑问, 可" + "联系示例客服" + "或" + "拨打客服电话";
        SpannableStringBuilder builder = new SpannableStringBuilder(showText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RefundMsgListAty aty = (RefundMsgListAty) getActivity();
                // Copies a fixed string through the activity's static copy helper, using the
                // application context.
                RefundMsgListAty.copy(mapp.getApplicationContext(), "example_support");
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the confirmation dialog for the fixed number rather than dialing straight
                // away.
                showConectus("05550100000");
            }
        };
        //更改字体颜色 getResources().getColor(R.color.green) 为获取的颜色值
        //可以再"res/values/colors.xml"文件中自定义颜色值
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.tx_66));
        //设置开始字体所在的位置，和结束开始字体所在的位置
        builder.setSpan(redSpan, 0, "如有疑问, 可".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(clickableSpan1, "如有疑问, 可".length(), "如有疑问, 可".length() + "联系示例客服".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(clickableSpan2, "如有疑问, 可".length() + "联系示例客服".length() + "或".length(),
                "如有疑问, 可".length() + "联系示例客服".length() + "或".length() + "拨打客服电话".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Plain segments get tx_33 and the two link segments tx_37, each span covering exactly one
        // segment.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), 0, "如有疑问, 可".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_37)), "如有疑问, 可".length(), "如有疑问, 可".length() + "联系示例客服".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), "如有疑问, 可".length() + "联系示例客服".length(), "如有疑问, 可".length() + "联系示例客服".length() + "或".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_37)), "如有疑问, 可".length() + "联系示例客服".length() + "或".length(),
                "如有疑问, 可".length() + "联系示例客服".length() + "或".length() + "拨打客服电话".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //一定要记得将这些Span 绑定到TextView
        optionText.setText(builder);
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it neither link
        // would react.
        optionText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Greeting, notice, voucher section and turntable section, with offsets summed from segment
     * lengths. For a two-character bossName, dd is 3+2+2 = 7 characters and the notice 22, so the
     * voucher link spans 29 to 36, its title plus the two newlines.
     */
    private void initMsg1(TextView contentText, final String id) {
        String dd = "尊敬的" + bossName + "\n\n";
        String showText = dd + "您的专属大礼已发放到您的账户,快去查看吧\n\n大额抵扣券\n\n下单即送大额的示例线下包展门票抵扣券\n\n幸运大转盘\n\n中奖几率百分百, 最高奖一年免交保证金拍货权限\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(showText);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Navigation happens only in onNext, after the read call succeeds; on error or
                // cancel nothing opens.
                new Api(mContext).read(isSeller, id + "", new RxStringCallback() {
                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }

                    @Override
                    public void onError(Object tag, Throwable e) {

                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        // The cast assumes the host activity is RefundMsgListAty; Permission gets
                        // HASAUTH and the page path to open.
                        RefundMsgListAty aty = (RefundMsgListAty) getActivity();
                        aty.Permission(UserPermission.HASAUTH, "pages/AppBaseModule/myRedBag/myRedBag");
                    }
                });


            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new Api(mContext).read(isSeller, id + "", new RxStringCallback() {
                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }

                    @Override
                    public void onError(Object tag, Throwable e) {

                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        RefundMsgListAty aty = (RefundMsgListAty) getActivity();
                        aty.Permission(UserPermission.HASAUTH, "pages/ToolModule/LuckyTurntable/LuckyTurntable");
                    }
                });

            }
        };
        //设置开始字体所在的位置，和结束开始字体所在的位置
        builder.setSpan(new AbsoluteSizeSpan(16, true), 0, dd.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置开始字体所在的位置，和结束开始字体所在的位置
        builder.setSpan(new AbsoluteSizeSpan(13, true), dd.length(), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length()
                        + "大额抵扣券\n\n".length() + "下单即送大额的示例线下包展门票抵扣券\n\n".length()
                        + "幸运大转盘\n\n".length() + "中奖几率百分百, 最高奖一年免交保证金拍货权限\n".length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(clickableSpan1, dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The turntable link starts after the voucher description: in the example above, 36+20 =
        // 56 to 63.
        builder.setSpan(clickableSpan2, dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length() + "下单即送大额的示例线下包展门票抵扣券\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length() + "下单即送大额的示例线下包展门票抵扣券\n\n".length()
                        + "幸运大转盘\n\n".length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Greeting and notice use tx_33, the two linked titles tx_ff9314 and both descriptions
        // tx_33.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), 0, dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length() + "下单即送大额的示例线下包展门票抵扣券\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_ff9314)), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length()
                        + "下单即送大额的示例线下包展门票抵扣券\n\n".length() + "幸运大转盘\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length() + "下单即送大额的示例线下包展门票抵扣券\n\n".length()
                        + "幸运大转盘\n\n".length() + "中奖几率百分百, 最高奖一年免交保证金拍货权限\n".length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_ff9314)),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length() + "下单即送大额的示例线下包展门票抵扣券\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length() + "下单即送大额的示例线下包展门票抵扣券\n\n".length()
                        + "幸运大转盘\n\n".length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //一定要记得将这些Span 绑定到TextView
        contentText.setText(builder);
        // Needed so the voucher and turntable spans receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same layout as initMsg1 without the voucher section, so the turntable link follows the
     * notice directly: 29 to 36 for a seven-character dd.
     */
    private void initMsg3(TextView contentText, final String id) {
        String dd = "尊敬的" + bossName + "\n\n";
        String showText = dd + "您的专属大礼已发放到您的账户,快去查看吧\n\n幸运大转盘\n\n中奖几率百分百, 最高奖一年免交保证金拍货权限\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(showText);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new Api(mContext).read(isSeller, id + "", new RxStringCallback() {
                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }

                    @Override
                    public void onError(Object tag, Throwable e) {

                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        RefundMsgListAty aty = (RefundMsgListAty) getActivity();
                        aty.Permission(UserPermission.HASAUTH, "pages/ToolModule/LuckyTurntable/LuckyTurntable");
                    }
                });

            }
        };

        //设置开始字体所在的位置，和结束开始字体所在的位置
        builder.setSpan(new AbsoluteSizeSpan(16, true), 0, dd.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置开始字体所在的位置，和结束开始字体所在的位置
        builder.setSpan(new AbsoluteSizeSpan(13, true), dd.length(), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length()
                        + "幸运大转盘\n\n".length() + "中奖几率百分百, 最高奖一年免交保证金拍货权限\n".length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Only the turntable title and its newlines are tappable; the greeting and notice stay
        // plain.
        builder.setSpan(clickableSpan2, dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "幸运大转盘\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), 0, dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_ff9314)), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "幸运大转盘\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length()
                        + "幸运大转盘\n\n".length(), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "幸运大转盘\n\n".length()
                        + "中奖几率百分百, 最高奖一年免交保证金拍货权限\n".length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //一定要记得将这些Span 绑定到TextView
        contentText.setText(builder);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Voucher-only variant that ends after the voucher description; the link sits at the same
     * offsets as in initMsg1 because the voucher section directly follows the notice.
     */
    private void initMsg2(TextView contentText, final String id) {
        String dd = "尊敬的" + bossName + "\n\n";
        String showText = dd + "您的专属大礼已发放到您的账户,快去查看吧\n\n大额抵扣券\n\n下单即送大额的示例线下包展门票抵扣券\n\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(showText);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new Api(mContext).read(isSeller, id + "", new RxStringCallback() {
                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }

                    @Override
                    public void onError(Object tag, Throwable e) {

                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        RefundMsgListAty aty = (RefundMsgListAty) getActivity();
                        aty.Permission(UserPermission.HASAUTH, "pages/AppBaseModule/myRedBag/myRedBag");
                    }
                });
            }
        };
        //设置开始字体所在的位置，和结束开始字体所在的位置
        builder.setSpan(new AbsoluteSizeSpan(16, true), 0, dd.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置开始字体所在的位置，和结束开始字体所在的位置
        builder.setSpan(new AbsoluteSizeSpan(13, true), dd.length(), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length()
                + "大额抵扣券\n\n".length() + "下单即送大额的示例线下包展门票抵扣券\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Opens the page passed to Permission after a successful read, as in initMsg1's voucher
        // link.
        builder.setSpan(clickableSpan1, dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), 0, dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_ff9314)), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_33)), dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length(),
                dd.length() + "您的专属大礼已发放到您的账户,快去查看吧\n\n".length() + "大额抵扣券\n\n".length() + "下单即送大额的示例线下包展门票抵扣券\n\n".length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //一定要记得将这些Span 绑定到TextView
        contentText.setText(builder);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //弹窗  联系客服
    private void showConectus(String number) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.dialog_callphone, null);

        ImageView close = (ImageView) view.findViewById(R.id.imgv_close);
        TextView btn_callphone = (TextView) view.findViewById(R.id.btn_callphone);

        ViewHolder holder = new ViewHolder(view);
        final DialogPlus diaplog = DialogPlus.newDialog(mContext)
                .setContentHolder(holder)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true).create();
        diaplog.show();
        //取消
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaplog.dismiss();
            }
        });
        // preventRepeatedClick wraps the dial action so quick repeated taps on the button are
        // filtered by UIHelper.
        UIHelper.preventRepeatedClick(btn_callphone, new View.OnClickListener() {
            public void onClick(View v) {
                F.mCallPhone(mContext, number + "");
            }

        });

    }


}
