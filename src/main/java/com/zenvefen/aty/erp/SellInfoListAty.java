/*
 * Shows a paged list of sales orders with summary totals above it. The list can be filtered
 * through a drop-down menu with three tabs (time range, seller, sales channel) and through an
 * order-code search box. Every filter writes into one shared SellInfoSearch instance, and each
 * query hands that instance to SellInfoListModel, which answers through the SellInfoListImpl
 * callbacks SellerList, search and stat. Panel taps only change local selection state until a
 * confirm button or the search box runs applyConfirm and applyHttp. Those copy the selections into
 * the search object and reload page 1 and the statistics. Page 1 results replace mDataList, while
 * pull-up pages are appended.
 */
package com.zenvefen.aty.erp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.ErpUserInfo;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.SellInfoList;
import com.zenvefen.present.SellInfoListImpl;
import com.zenvefen.present.SellInfoListModel;
import com.zenvefen.widget.BBhHeader;
import com.zenvefen.widget.DropDown;
import com.zenvefen.widget.MediumBoldTextView;
import com.zenvefen.widget.RadioGroupEx;
import com.zenvefen.widget.TimeSelect;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellInfoListAty extends BaseCordinActivity implements SellInfoListImpl {

    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.ddm_content)
    DropDown mDropDownMenu;
    /**
     * Not bound from the layout: initDropDownMenu creates it in code and gives it to the drop-down
     * as its content view, so it is null until that method has run.
     */
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.stockNum)
    MediumBoldTextView stockNum;
    @BindView(R.id.onlineCost)
    MediumBoldTextView onlineCost;
    private BaseRecyclerAdapter<SellInfoList.SellOrderInfo> adapter;
    /**
     * The adapter is built over this same instance, so it must be changed in place (clear, addAll,
     * remove) and followed by a notify call, never reassigned.
     */
    private List<SellInfoList.SellOrderInfo> mDataList = new ArrayList<>();
    /**
     * Page to request from the model. A value of 1 makes the next search result replace the list,
     * and higher values make it append; every new filter or search sets it back to 1 before
     * querying.
     */
    private int page = 1;
    /**
     * Panel views for the drop-down tabs in the order time, seller, sales channel; initView adds
     * them in that order so index i lines up with headers[i].
     */
    private List<View> mPopupViews = new ArrayList<>();
    /**
     * Tab titles; applyConfirm and initSearch rebuild tab labels from these, adding ·已选 and a
     * count when a filter is active.
     */
    private String headers[] = {"时间", "销售员", "销售途径"};

    private TimeSelect timeSelect;
    /**
     * Quick time-range options; checking one sets search.type to 1 through 4 and locks the custom
     * date picker.
     */
    private RadioButton rb1, rb2, rb3, rb4;
    @BindView(R.id.historyNum)
    MediumBoldTextView historyNum;
    private RadioGroupEx rg;
    private List<String> sellerList = new ArrayList<>();
    /**
     * Positions of picked sellers in sellerList, kept as strings in tap order, so remove(position
     * + "") deletes by value rather than by index.
     */
    private List<String> sellerSelectIndexs = new ArrayList<>();
    private BaseRecyclerAdapter<String> sellerAdapter;
    /**
     * Fixed channel names filled by initSellWays; their text is sent as-is in search.salesWay.
     */
    private List<String> SellWayList = new ArrayList<>();
    /**
     * Same string-position scheme as sellerSelectIndexs, applied to SellWayList.
     */
    private List<String> SellWaySelectIndexs = new ArrayList<>();
    private BaseRecyclerAdapter<String> SellWayAdapter;
    /**
     * Single filter object shared by every query; the controls write into it, and applyConfirm,
     * initSearch and resetTime rewrite its fields.
     */
    private SellInfoSearch search = new SellInfoSearch();
    private SellInfoListModel model = new SellInfoListModel(this);
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    /**
     * Parsed statistics read by initStaticInfo under the keys goodNum, orderPrice and profit; set
     * by allowData and by stat.
     */
    private Map statisMap;

    @Override
    public int setResLayout() {
        return R.layout.aty_sellinfo_list;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it MessageEvent is never delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the model first, then unregisters from EventBus so no further events reach this
        // instance.
        model.onDetach();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes the adapter's list. A message tagged
     * SellInfoListAty carries a list position in obj. That row is dropped locally without
     * reloading the page, and only the statistics are fetched again. The row click puts its
     * position under the key index when opening the detail page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(EventMsg msg) {
        String objStr = msg.getMsg();
        switch (objStr) {
            case "SellInfoListAty":
                // obj is turned into text and parsed, so a number or a numeric string both work,
                // while non-numeric text throws NumberFormatException. index is a primitive int,
                // so remove deletes by position; for example, 2 drops the third row.
                int index = Integer.valueOf("" + msg.getObj());
                mDataList.remove(index);
                adapter.notifyDataSetChanged();
                model.getStatic(search);
                break;
        }
    }

    /**
     * Loads the summary statistics behind a loading state. Both Success and Fail switch back to
     * the content view, but only Success stores the parsed map in statisMap.
     */
    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        new Api(mContext).erpOrderStatistics(search, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object data) {
                        statisMap = JsonUtil.toMap("" + data);
                        statusLayoutManager.showContent();
                    }

                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showContent();
                    }
                });
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showContent();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showContent();
            }
        });
    }

    /**
     * Order matters: initSellWays fills the channel list before its adapter is made. The three
     * panels are built in header order before initDropDownMenu consumes mPopupViews.
     * initDropDownMenu creates sw_rcy before the first search and the refresh scroll check use it.
     */
    @Override
    public void initView() {
        tv_title.setTextColor(Color.WHITE);
        setTitle("销售记录");
        initSellWays();
        initDropTimeView();
        initSellerView();
        initSellWayView();
        initDropDownMenu();
        // Fetches seller names; they arrive in SellerList.
        model.HttpSeller();
        // Fills the header totals from statisMap, so that map must already be set.
        initStaticInfo();
        // First query: page 1 with every filter empty.
        model.search(page, search);
        initRefresh();
    }

    private void initRefresh() {
        BBhHeader header = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Lets horizontal drags pass through without starting a pull.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down reloads from page 1 with the current filters, so search() replaces
                // the list rather than appending to it.
                page = 1;
                model.search(page, search);
                model.getStatic(search);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the order list cannot scroll further up, that is,
                // when it sits at its top.
                return !sw_rcy.canScrollVertically(-1);
            }
        });
    }

    private void initStaticInfo() {
        // Left empty when the statistics request failed.
        if (statisMap == null) {
            return;
        }
        // Each value is prefixed with an empty string, so a missing key shows as the text null
        // instead of throwing.
        stockNum.setText("" + statisMap.get("goodNum"));
        onlineCost.setText("" + statisMap.get("orderPrice"));
        historyNum.setText("" + statisMap.get("profit"));
    }


    private void initDropDownMenu() {
        sw_rcy = new SwipeRecyclerView(mContext);
        sw_rcy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initAdapter();
        mDropDownMenu.setDropDownMenu(headers, mPopupViews, sw_rcy);
        // Whether a tab is checked or unchecked, its label goes back to the plain header; only
        // applyConfirm writes the ·已选 suffix.
        mDropDownMenu.setCallBack(new DropDown.dropDownCallBack() {
            @Override
            public void onCheck(TextView cur, int pos) {
                cur.setText(headers[pos]);
            }

            @Override
            public void onUnCheck(TextView cur, int pos) {
                cur.setText(headers[pos]);
            }
        });
    }


    /**
     * SellWaySelectIndexs stores positions in this list, so the order here decides what each saved
     * index means.
     */
    private void initSellWays() {
        SellWayList.add("帮帮虎包展");
        SellWayList.add("帮帮虎直播");
        SellWayList.add("平台");
        SellWayList.add("微信");
        SellWayList.add("店铺");
        SellWayList.add("其他");
    }

    @Override
    public void initClick() {
        // The keyboard search action runs an order-code search, and initSearch clears all other
        // filters first, so the query carries only orderCode. Blank input shows a toast and sends
        // nothing. Returning true consumes the search action; other actions fall through.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchStr = ed_search.getText().toString().trim();
                    if (searchStr.length() == 0) {
                        Toast.makeText(mContext, getResources().getString(R.string.search_tx), Toast.LENGTH_SHORT).show();
                    } else {
                        initSearch();
                        page = 1;
                        search.orderCode = searchStr;
                        model.search(page, search);
                        model.getStatic(search);
                        hideInput(ed_search);
                    }
                    return true;
                }
                return false;
            }
        });
        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the menu and runs a query with the filters as they stand,
                // then clears the three panel selections. The query goes out before cancelCurrent
                // wipes those fields.
                if (hasFocus) {
                    mDropDownMenu.ConfirmCloseMenu();
                    applyConfirm();
                    applyHttp();
                    cancelCurrent(1);
                    cancelCurrent(2);
                    cancelCurrent(3);
                }
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box resets every filter and reloads page 1. The selections are
                // cleared before applyConfirm runs, so the tab labels come back as plain headers.
                ed_search.setText("");
                initSearch();
                page = 1;
                model.search(page, search);
                model.getStatic(search);
                cancelCurrent(1);
                cancelCurrent(2);
                cancelCurrent(3);
                mDropDownMenu.ConfirmCloseMenu();
                applyConfirm();
                applyHttp();
            }
        });
    }

    /**
     * Empties every field of search and resets all three tab labels in the unselected colour;
     * panel selections such as radio buttons and index lists are left untouched.
     */
    private void initSearch() {
        search.type = "";
        search.createTime1 = "";
        search.createTime2 = "";
        search.createName = "";
        search.salesWay = "";
        search.orderCode = "";
        // Labels are reached by tab position through dropDownText, which maps 0, 1, 2 to child
        // indexes 0, 2, 4.
        TextView text1 = dropDownText(0);
        TextView text2 = dropDownText(1);
        TextView text3 = dropDownText(2);
        resetDropText(text1, headers[0], mDropDownMenu.mMenuTextUnselectedColor);
        resetDropText(text2, headers[1], mDropDownMenu.mMenuTextUnselectedColor);
        resetDropText(text3, headers[2], mDropDownMenu.mMenuTextUnselectedColor);
    }

    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows bind directly to mDataList, so anything that changes that list must notify this
        // adapter.
        adapter = new BaseRecyclerAdapter<SellInfoList.SellOrderInfo>(mContext, mDataList, R.layout.item_sell) {
            @Override
            public void convert(BaseRecyclerHolder holder, final SellInfoList.SellOrderInfo item, final int position, boolean isScrolling) {
                holder.setText(R.id.code, "订单号: " + item.orderCode);
                holder.setText(R.id.time, item.createTime);
                holder.setText(R.id.info, "共" + item.goodNum + "件:  合计  ");
                // Price is parsed as a decimal and truncated to an int, so a value of 128.90 shows
                // as 128; non-numeric text throws NumberFormatException.
                holder.setText(R.id.price, "" + new BigDecimal(item.realityTotalPrice).intValue());
                // OWN_EXTRACT in any letter case is shown as 自提; every other delivery type,
                // including null, is shown as 快递.
                if ("OWN_EXTRACT".equalsIgnoreCase(item.deliveryType)) {
                    holder.setText(R.id.bottom, "" + item.saleClient + "·" + "自提" + "·" + item.createName);
                } else {
                    holder.setText(R.id.bottom, "" + item.saleClient + "·" + "快递" + "·" + item.createName);
                }
                FlexboxLayout layout = (FlexboxLayout) holder.getView(R.id.flex);
                // Row views are recycled, so thumbnails left from the previously bound order must
                // be removed first.
                layout.removeAllViews();
                // show at most three covers
                for (int i = 0; i < item.detailList.size(); i++) {
                    if (i != 3) {
                        SellInfoList.SellInfo detail = item.detailList.get(i);
                        View childView = getFlexChild(detail.commodityCover);
                        layout.addView(childView);
                    } else {
                        break;
                    }
                }
                // The count tile depends on goodNum, not on detailList size, so an order of 5
                // items shows three covers plus a 共5件 tile.
                if (item.goodNum > 3) {
                    View endView = getChild(item.goodNum + "");
                    layout.addView(endView);
                }
                // Opens the order detail page with the row position as index and the order id.
                holder.setViewClickLisenter(R.id.rll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map map = new HashMap();
                        map.put("index", position + "");
                        map.put("orderId", item.id + "");
                        Unit.toUniWithAng("pages/ToolModule/ERP/salesReport/salesDetails", map, false);
                    }
                });

            }
        };
        // Each load-more asks for the next page with the same filters, and search() appends it.
        UIHelper.setLoadMore(mContext, sw_rcy, "暂无匹配内容", new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page = page + 1;
                model.search(page, search);
            }
        });
        // Sets up the load-more footer with zero known pages; search() recomputes it from
        // response.pages after each result.
        UIHelper.CheckLoadMoreByPage(sw_rcy, page, 0);
        sw_rcy.setAdapter(adapter);

    }

    private View getFlexChild(String cover) {
        // Inflated without a parent; the flex layout supplies layout parameters when the view is
        // added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.child_sell, null);
        RoundedImageView img = view.findViewById(R.id.img);
        GlideUtils.into(mContext, cover, img);
        return view;
    }

    /**
     * Builds the trailing tile with the full item count, so a count of 7 gives 共7件.
     */
    public View getChild(String count) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.child_end, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText("共" + count + "件");
        return view;
    }

    /**
     * Builds the first drop-down panel. Quick ranges and a custom start/end date exclude each
     * other. Picking a date disables the four radio buttons, and checking a radio button disables
     * the date picker, until cancel calls resetTime to unlock both.
     */
    private void initDropTimeView() {
        View infoView = getLayoutInflater().inflate(R.layout.drop_time, null);//新建一个View
        rg = infoView.findViewById(R.id.rg);
        timeSelect = infoView.findViewById(R.id.timeSelect);
        rb1 = infoView.findViewById(R.id.rb1);
        rb2 = infoView.findViewById(R.id.rb2);
        rb3 = infoView.findViewById(R.id.rb3);
        rb4 = infoView.findViewById(R.id.rb4);
        ShadowTextView cancel = infoView.findViewById(R.id.cancel);
        ShadowTextView ok = infoView.findViewById(R.id.ok);
        // Cancel only resets the time filter: the menu stays open and no query is sent.
        // preventRepeatedClick ignores clicks within 1000 ms.
        UIHelper.preventRepeatedClick(cancel, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCurrent(1);
            }
        });
        UIHelper.preventRepeatedClick(ok, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the menu, copies all three panels' selections into search, and
                // reloads page 1 and the statistics; the other two panels use the same sequence.
                mDropDownMenu.ConfirmCloseMenu();
                applyConfirm();
                applyHttp();
            }
        });
        timeSelect.setStartTimeSelect(new TimeSelect.timeSelect() {
            @Override
            public void time(String time) {
                radioBtnEnable(false);
                search.createTime1 = time;
                // Moves focus to the main frame once a date is picked.
                fl_main.requestFocus();
            }
        });
        timeSelect.setEndTimeSelect(new TimeSelect.timeSelect() {
            @Override
            public void time(String time) {
                radioBtnEnable(false);
                search.createTime2 = time;
                fl_main.requestFocus();
            }
        });
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked state writes search.type; unchecking leaves the value for
                // resetTime to clear. Text turns white when checked and grey when not.
                if (isChecked) {
                    search.type = "1";
                    timeSelect.enable(false);
                    rb1.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    rb1.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    search.type = "2";
                    timeSelect.enable(false);
                    rb2.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    rb2.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        rb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    search.type = "3";
                    timeSelect.enable(false);
                    rb3.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    rb3.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        rb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    search.type = "4";
                    timeSelect.enable(false);
                    rb4.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    rb4.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        // Added first, so it pairs with headers[0].
        mPopupViews.add(infoView);
    }


    /**
     * Builds the sales-channel panel: a three-column grid of multi-select chips over SellWayList.
     */
    private void initSellWayView() {
        View contentView = getLayoutInflater().inflate(R.layout.drop_seller, null);//新建一个View
        ShadowTextView cancel = contentView.findViewById(R.id.cancel);
        ShadowTextView ok = contentView.findViewById(R.id.ok);
        UIHelper.preventRepeatedClick(cancel, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the channel selection and search.salesWay without closing the menu or
                // querying.
                cancelCurrent(3);
                SellWayAdapter.notifyDataSetChanged();
            }
        });
        UIHelper.preventRepeatedClick(ok, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.ConfirmCloseMenu();
                applyConfirm();
                applyHttp();
            }
        });
        SwipeRecyclerView sellerRcy = contentView.findViewById(R.id.sw_seller);//获取View
        sellerRcy.setLayoutManager(new GridLayoutManager(mContext, 3));
        SellWayAdapter = new BaseRecyclerAdapter<String>(mContext, SellWayList, R.layout.item_kd_seller) {
            @Override
            public void convert(BaseRecyclerHolder holder, final String item, final int position, boolean isScrolling) {
                holder.setText(R.id.seller, item);
                TextView tv = (TextView) holder.getView(R.id.seller);
                // A chip is highlighted when its position string is in SellWaySelectIndexs; for
                // example, tapping 微信 at position 3 adds "3".
                if (SellWaySelectIndexs.contains(position + "")) {
                    tv.setBackgroundResource(R.drawable.shape_3544cf_8);
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tv.setBackgroundResource(R.drawable.shape_f5f7fe_8dp);
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                holder.setViewClickLisenter(R.id.seller, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles the position and redraws only that chip.
                        if (SellWaySelectIndexs.contains(position + "")) {
                            SellWaySelectIndexs.remove(position + "");
                        } else {
                            SellWaySelectIndexs.add(position + "");
                        }
                        SellWayAdapter.notifyItemChanged(position);
                    }
                });
            }
        };
        SimpleItemAnimator animator = (SimpleItemAnimator) sellerRcy.getItemAnimator();
        // Turns off change animations so a redrawn chip switches colour without a cross-fade.
        animator.setSupportsChangeAnimations(false);
        sellerRcy.setAdapter(SellWayAdapter);
        // Added last, so it pairs with headers[2].
        mPopupViews.add(contentView);
    }


    /**
     * Builds the seller panel with the same chip grid and selection scheme, over sellerList as
     * filled by SellerList.
     */
    private void initSellerView() {
        View contentView = getLayoutInflater().inflate(R.layout.drop_seller, null);//新建一个View
        SwipeRecyclerView sellerRcy = contentView.findViewById(R.id.sw_seller);//获取View
        ShadowTextView cancel = contentView.findViewById(R.id.cancel);
        ShadowTextView ok = contentView.findViewById(R.id.ok);
        UIHelper.preventRepeatedClick(cancel, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the seller selection and search.createName; the menu stays open and no
                // query is sent.
                cancelCurrent(2);
                sellerAdapter.notifyDataSetChanged();
            }
        });
        UIHelper.preventRepeatedClick(ok, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.ConfirmCloseMenu();
                applyConfirm();
                applyHttp();
            }
        });
        sellerRcy.setLayoutManager(new GridLayoutManager(mContext, 3));
        sellerAdapter = new BaseRecyclerAdapter<String>(mContext, sellerList, R.layout.item_kd_seller) {
            @Override
            public void convert(BaseRecyclerHolder holder, final String item, final int position, boolean isScrolling) {
                holder.setText(R.id.seller, item);
                TextView tv = (TextView) holder.getView(R.id.seller);
                if (sellerSelectIndexs.contains(position + "")) {
                    tv.setBackgroundResource(R.drawable.shape_3544cf_8);
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tv.setBackgroundResource(R.drawable.shape_f5f7fe_8dp);
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                holder.setViewClickLisenter(R.id.seller, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sellerSelectIndexs.contains(position + "")) {
                            sellerSelectIndexs.remove(position + "");
                        } else {
                            sellerSelectIndexs.add(position + "");
                        }
                        sellerAdapter.notifyItemChanged(position);
                    }
                });
            }
        };
        SimpleItemAnimator animator = (SimpleItemAnimator) sellerRcy.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        sellerRcy.setAdapter(sellerAdapter);
        // Added second, so it pairs with headers[1].
        mPopupViews.add(contentView);
    }

    private void cancelCurrent(int type) {
        // 1 resets the time panel, 2 the seller panel, and any other value the sales-channel
        // panel.
        if (type == 1) {
            resetTime();
        } else if (type == 2) {
            reSetSellerIndexList();
        } else {
            reSetSellWayIndexList();
        }
    }

    /**
     * Turns panel state into search fields and tab labels. Time counts as selected if a quick
     * range or either custom date is set. Seller and channel names are joined with commas in tap
     * order. For example, sellerList [A, B, C] with picks "2" and "0" gives createName C,A and the
     * label 销售员·已选2, and the trailing comma is then cut off.
     */
    private void applyConfirm() {
        TextView time = dropDownText(0);
        TextView seller = dropDownText(1);
        TextView type = dropDownText(2);
        if (TextUtils.isEmpty(search.type) && TextUtils.isEmpty(search.createTime1) && TextUtils.isEmpty(search.createTime2)) {
            resetDropText(time, headers[0], mDropDownMenu.mMenuTextUnselectedColor);
        } else {
            resetDropText(time, headers[0] + "·已选", mDropDownMenu.mMenuTextSelectedColor);
        }
        if (sellerSelectIndexs.size() == 0) {
            search.createName = "";
            resetDropText(seller, headers[1], mDropDownMenu.mMenuTextUnselectedColor);
        } else {
            resetDropText(seller, headers[1] + "·已选" + sellerSelectIndexs.size(), mDropDownMenu.mMenuTextSelectedColor);
            search.createName = "";
            for (String i : sellerSelectIndexs) {
                // Each stored string is parsed back to a position, which must still be valid in
                // sellerList.
                search.createName = search.createName + sellerList.get(Integer.valueOf(i)) + ",";
            }
            if (search.createName.length() > 0)
                search.createName = search.createName.substring(0, search.createName.length() - 1);
        }
        if (SellWaySelectIndexs.size() == 0) {
            search.salesWay = "";
            resetDropText(type, headers[2], mDropDownMenu.mMenuTextUnselectedColor);
        } else {
            resetDropText(type, headers[2] + "·已选" + SellWaySelectIndexs.size(), mDropDownMenu.mMenuTextSelectedColor);
            search.salesWay = "";
            for (String i : SellWaySelectIndexs) {
                // Same joining for channels, so picks "1" and "3" give 帮帮虎直播,微信.
                search.salesWay = search.salesWay + SellWayList.get(Integer.valueOf(i)) + ",";
            }
            if (search.salesWay.length() > 0)
                search.salesWay = search.salesWay.substring(0, search.salesWay.length() - 1);
        }
    }

    /**
     * Always restarts at page 1 so the result replaces the list, and refreshes the statistics with
     * the same filters.
     */
    private void applyHttp() {
        page = 1;
        model.search(page, search);
        model.getStatic(search);
    }

    private void resetTime() {
        search.type = "";
        search.createTime1 = "";
        search.createTime2 = "";
        // Clearing the group fires the radio listeners with isChecked false, which only reset text
        // colours; the fields were already emptied above.
        rg.clearCheck();
        timeSelect.reSetTime();
        radioBtnEnable(true);
        timeSelect.enable(true);
    }

    private void radioBtnEnable(boolean enable) {
        rb1.setEnabled(enable);
        rb2.setEnabled(enable);
        rb3.setEnabled(enable);
        rb4.setEnabled(enable);
    }

    private void reSetSellerIndexList() {
        // Clears the picks, redraws the chips and drops the seller filter; tab labels are left for
        // applyConfirm.
        sellerSelectIndexs.clear();
        sellerAdapter.notifyDataSetChanged();
        search.createName = "";
    }

    private void reSetSellWayIndexList() {
        SellWaySelectIndexs.clear();
        SellWayAdapter.notifyDataSetChanged();
        search.salesWay = "";
    }


    // menu texts sit at every second child index of the drop-down tab bar
    private TextView dropDownText(int curPosition) {
        // For example, tab 1 maps to child 2 and tab 2 to child 4.
        int index = 0;
        if (curPosition > 0)
            index = curPosition * 2;
        return mDropDownMenu.getMenuTextByIndex(index);
    }

    private void resetDropText(TextView tv, String text, int uncolor) {
        // The colour argument is applied as given; callers pass both the selected and the
        // unselected colour.
        tv.setText(text);
        tv.setTextColor(uncolor);
    }


    @Override
    public void SellerList(List<ErpUserInfo> data) {
        // Names are appended in server order, so a seller's position here is the value
        // sellerSelectIndexs stores for that seller.
        for (ErpUserInfo userInfo : data) {
            sellerList.add(userInfo.userName);
        }
        sellerAdapter.notifyDataSetChanged();
    }


    @Override
    public void search(SellInfoList response) {
        // Page 1 results replace the list, and later pages are appended.
        if (page == 1) {
            mDataList.clear();
            adapter.notifyDataSetChanged();
        }
        String trim = ed_search.getText().toString().trim();
        // The clear icon is shown only while the search box holds text.
        if (trim.length() > 0) {
            img_close.setVisibility(View.VISIBLE);
        } else {
            img_close.setVisibility(View.GONE);
        }
        mDataList.addAll(response.records);
        adapter.notifyDataSetChanged();
        // Ends any pull-to-refresh in progress, then updates the load-more footer from the total
        // page count.
        ptrRefresh.refreshComplete();
        UIHelper.CheckLoadMoreByPage(sw_rcy, page, response.pages);
    }

    @Override
    public void stat(Object data) {
        // Statistics callback from the model: parses the data into a map and writes it straight
        // into the three header fields.
        statisMap = JsonUtil.toMap("" + data);
        initStaticInfo();
    }


    /**
     * Filter object sent with every query; an empty string means that filter is unused.
     */
    public class SellInfoSearch {
        /**
         * Holds 1 to 4 from the quick-range buttons.
         */
        public String type = "";
        public String createTime1 = "";
        public String createTime2 = "";
        /**
         * Comma-joined seller names built by applyConfirm.
         */
        public String createName = "";  //销售员
        /**
         * Comma-joined channel names built by applyConfirm.
         */
        public String salesWay = "";  //销售途径
        /**
         * Set only by the keyboard search, after initSearch has emptied the other fields.
         */
        public String orderCode = "";

    }
}
