/*
 * Lists store goods one page at a time so the user can tick several of them and submit their ids
 * in one batch. The list can be sorted by one of three columns, filtered by warehouse and narrowed
 * by a keyword. Requests go through UpStorageGoodModel, which answers through the
 * UpStorageGoodImpl methods below: HttpStore fills the warehouse spinner and HttpList refills the
 * shared row list. Selections are kept by totalSelect as row positions within mDataList, so they
 * only mean something for the page on screen. For that reason, changing page or warehouse is
 * blocked or confirmed while anything is selected, and every reload clears the selection. EventBus
 * carries the keyword in from the search screen, and after a batch submit it announces
 * "MULTILLIVEHOMESTORAGE" before the activity closes.
 */
package com.zenvefen.aty.storage;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.OnSelect;
import com.zenvefen.CallBack.SelectAll;
import com.zenvefen.CallBack.TabStatusChangeCallBack;
import com.zenvefen.CallBack.checkSelect;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.ErpSearch;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.domain.StoreInfo;
import com.zenvefen.present.UpStorageGoodImpl;
import com.zenvefen.present.UpStorageGoodModel;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SelectPage;
import com.zenvefen.widget.TotalSelect;
import com.zenvefen.widget.UpDownSelect;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiLiveUpActivity extends BaseCordinActivity implements UpStorageGoodImpl {
  @BindView(R.id.rll_search)
  RoundLinealayout rll_search;
  @BindView(R.id.spinner)
  MaterialSpinner spinner;
  @BindView(R.id.tv_search)
  TextView tv_search;
  @BindView(R.id.select1)
  UpDownSelect select1;
  @BindView(R.id.select2)
  UpDownSelect select2;
  @BindView(R.id.select3)
  UpDownSelect select3;
  @BindView(R.id.selectpage)
  SelectPage sPage;
  @BindView(R.id.sw_rcy)
  SwipeRecyclerView sw_rcy;
  @BindView(R.id.totalSelect)
  TotalSelect<StoreGoodInfoCopy> totalSelect;
  @BindView(R.id.img_close)
  ImageView img_close;
  /**
   * Presenter that performs the requests; it reports back through HttpStore, HttpList, upGood and
   * upMuiltGood on this activity.
   */
  UpStorageGoodModel model = new UpStorageGoodModel(this);
  /**
   * Shared query state: the sort fields ascs and descs, WarehouseId and CommodityName are changed
   * by the handlers below and then sent by search().
   */
  ErpSearch search = new ErpSearch();
  /**
   * Read from the intent extra "obj"; it picks the default title, goes into every list request and
   * is passed on to the search screen.
   */
  private boolean isPrint;
  /**
   * The order matches the indices that the click handlers pass to ChangeSelect: 0 sorts by create
   * time, 1 by count, 2 by price.
   */
  private UpDownSelect[] selects;
  /**
   * One list instance shared with the adapter and totalSelect; it is always cleared and refilled
   * in place so both keep seeing the current rows.
   */
  private List<StoreGoodInfoCopy> mDataList = new ArrayList<>();
  private List<StoreInfo> storeInfoList = new ArrayList<>();
  private BaseRecyclerAdapter<StoreGoodInfoCopy> adapter;
  /**
   * One-based page sent with each request; page navigation copies it from sPage.currentPage.
   */
  private int page = 1;
  /**
   * Page count taken from the response field "pages"; allowData's failure path sets it to 1.
   */
  private int pageMax = 0;
  private int total;
  /**
   * Last warehouse choice that was actually applied, where 0 is the synthetic "all warehouses"
   * entry; the spinner is reset to it while a switch waits for confirmation.
   */
  private int spinnerIndex = 0;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so MessageEvent only runs while the activity
    // exists.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void MessageEvent(EventMsg msg) {
    // Only the keyword result from the search screen is handled; other messages are ignored.
    switch (msg.getMsg()) {
      case "removestorage":
        // The cast assumes the payload is the keyword String.
        String content = (String) msg.getObj();
        search.resetEName();
        search.CommodityName = content;
        page = 1;
        // Goes back to page 1 and restores the default tab states before the new search;
        // search(true) then rebuilds the page selector for the new page count.
        spinnerIndex = 0;
        resetSelect();
        spinner.setSelectedIndex(0);
        search(true);
        tv_search.setText(content);
        img_close.setVisibility(View.VISIBLE);
        break;
    }
  }

  private void resetSelect() {
    select1.tabDown();
    select2.tabInit();
    select3.tabInit();
  }

  /**
   * Loads the first page straight through Api rather than the model: on success it fills
   * mDataList, total and pageMax; on failure it empties the list and treats the result as one
   * page. It does not notify the adapter itself.
   */
  @Override
  public void allowData() {
    isPrint = getIntent().getBooleanExtra("obj", false);
    statusLayoutManager.showLoading();
    new Api(mContext).SearchList(isPrint, page, search, new RxStringCallback() {
      @Override
      public void onNext(Object tag, String response) {
        UIHelper.NewFormat(response, new Https() {
          @Override
          public void Success(String t, Object data) {
            JSONObject json = (JSONObject) data;
            List<StoreGoodInfoCopy> list = ((JSONArray) json.get("records")).toJavaList(StoreGoodInfoCopy.class);
            mDataList.clear();
            mDataList.addAll(list);
            total = json.getInteger("total");
            pageMax = json.getInteger("pages");
            statusLayoutManager.showContent();
          }

          @Override
          public void Fail(String errCode) {
            mDataList.clear();
            total = 0;
            pageMax = 1;
            statusLayoutManager.showContent();
          }
        });
      }

      @Override
      public void onError(Object tag, com.tamic.novate.Throwable e) {
        statusLayoutManager.showContent();
        UIHelper.showMsg("加载失败，请稍后重试");
      }

      @Override
      public void onCancel(Object tag, com.tamic.novate.Throwable e) {
      }
    });
  }

  @Override
  public void initView() {
    setStatus(fl_main);
    if (isPrint) {
      setTitle("选择打印的商品");
    } else {
      setTitle("步骤一：选择商品");
    }
    // A "title" extra, when present, replaces the default title chosen from isPrint.
    String title = getIntent().getStringExtra("title");
    if (title != null) {
      setTitle(title);
    }
    select1.tabStatus();
    initSelect();
    initAdapter();
    initSelectPage();
    initTotalSelect();
    // Starts the warehouse request; the list arrives in HttpStore, which builds the spinner.
    initStore();
  }

  private void initStore() {
    model.HttpStore();
  }

  @Override
  public void initClick() {
    img_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clears the whole query and the keyword, then reloads page 1 with the default tabs and
        // all warehouses, and hides the clear icon.
        search.reset();
        search.CommodityName = "";
        page = 1;
        spinnerIndex = 0;
        resetSelect();
        spinner.setSelectedIndex(0);
        search(true);
        tv_search.setText("");
        img_close.setVisibility(View.GONE);
      }
    });
    select1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only highlights the tapped tab here; the sorted search itself goes through the
        // TabStatusChangeCallBack registered in initSelect.
        ChangeSelect(0);
      }
    });
    select2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ChangeSelect(1);
      }
    });
    select3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ChangeSelect(2);
      }
    });
    rll_search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The chosen keyword comes back as an EventBus message "removestorage", handled in
        // MessageEvent.
        startActivity(new Intent(mContext, SearchStorageRecordActivity.class)
                .putExtra("searchtype", "removestorage")
                .putExtra("obj", isPrint));
      }
    });
  }

  private void initSelect() {
    selects = new UpDownSelect[]{select1, select2, select3};
    select1.setCallBack(new TabStatusChangeCallBack() {
      @Override
      public void Change(UpDownSelect.Week week) {
        getState("create_time", week);
      }
    });
    select2.setCallBack(new TabStatusChangeCallBack() {
      @Override
      public void Change(UpDownSelect.Week week) {
        getState("commodity_num", week);
      }
    });
    select3.setCallBack(new TabStatusChangeCallBack() {
      @Override
      public void Change(UpDownSelect.Week week) {
        getState("sales_price", week);
      }
    });
  }

  /**
   * Only one sort key is active at a time. For example, select2 reporting DOWN leaves ascs empty
   * and sets descs to "commodity_num". page and sPage.currentPage are both reset to 1 so the
   * selector stays in step, and search(true) refreshes its page count.
   */
  private void getState(String name, UpDownSelect.Week week) {
    page = 1;
    sPage.currentPage = page;
    search.ascs = "";
    search.descs = "";
    if (week == UpDownSelect.Week.DOWN) {
      search.descs = name;
    } else {
      search.ascs = name;
    }
    search(true);
  }

  /**
   * Puts the tapped tab into its active state and resets the other two.
   */
  private void ChangeSelect(int pos) {
    for (int i = 0; i < selects.length; i++) {
      UpDownSelect dslect = selects[i];
      if (i == pos) {
        dslect.tabStatus();
      } else {
        dslect.resetStatus();
      }
    }
  }

  private void initAdapter() {
    sw_rcy.setNestedScrollingEnabled(false);
    sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
    adapter = new BaseRecyclerAdapter<StoreGoodInfoCopy>(mContext, mDataList, R.layout.item_storage_select) {
      @Override
      public void convert(BaseRecyclerHolder helper, StoreGoodInfoCopy item, int position, boolean isScrolling) {
        ImageView img_select = helper.getView(R.id.img_select);
        img_select.setImageResource(totalSelect.checkSelect(position + "") ?
                R.drawable.cb_true2 : R.drawable.cb_false2);
        helper.setViewClickLisenter(R.id.content, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (totalSelect.checkSelect(position + "")) {
              totalSelect.reMoveSelect(position + "");
            } else {
              totalSelect.addSelect(position + "");
            }
            // Only the tapped row is rebound. Change animations are turned off below so the
            // checkbox image swaps without a crossfade.
            adapter.notifyItemChanged(position);
          }
        });
        helper.setText(R.id.tv_shop_code, item.shopCode);
        helper.setText(R.id.tv_time, item.createTime);
        helper.setImageByUrl(R.id.img_cover, item.coverImg, R.drawable.js);
        helper.setText(R.id.tv_name, item.commodityName);
        helper.setText(R.id.tv_brand, item.brandName);
        // intValue drops any fraction, so a price of 1299.9 shows as ¥1299.
        try {
          helper.setText(R.id.salesPrice, "¥" + new BigDecimal(item.salesPrice).intValue());
        } catch (Exception e) {
          helper.setText(R.id.salesPrice, "");
        }
        // Either the permission check or the BigDecimal parse can throw; the catch then shows the
        // raw cost value unformatted.
        try {
          if (UIHelper.checkPer(ErpPermission.ErpPer.成本价)) {
            helper.setText(R.id.costPrice, "成本价: " + new BigDecimal(item.costPrice).intValue());
          } else {
            helper.setText(R.id.costPrice, "成本价: 无权限");
          }
        } catch (Exception e) {
          helper.setText(R.id.costPrice, "成本价: " + item.costPrice);

        }
        helper.setText(R.id.tv_count, "X " + item.commodityNum);
        helper.setText(R.id.tv_info, item.warehouseName + " | " + item.commodityChannel + " | 未知客户");
      }
    };
    UIHelper.setOnPageLoadMore(mContext, sw_rcy, "", new SwipeRecyclerView.LoadMoreListener() {
      @Override
      public void onLoadMore() {
      }
    });
    UIHelper.checkOnePage(sw_rcy, total);
    sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.transparent));
    ((SimpleItemAnimator) sw_rcy.getItemAnimator()).setSupportsChangeAnimations(false);
    sw_rcy.setAdapter(adapter);
  }

  /**
   * The previous and next buttons refuse to move while rows are selected, because the stored
   * indices point into the current page's rows.
   */
  private void initSelectPage() {
    sPage.setPageInfo(page, pageMax);
    sPage.initNextClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (totalSelect.checkHaveSelect()) {
          UIHelper.showCenterMsgShort("请先将当前页面商品操作完毕");
        } else {
          sPage.pageAdd();
          sPage.initPageState();
          // page is copied from sPage after pageAdd or pageDel, and search(false) leaves the
          // selector's page info as it is.
          page = sPage.currentPage;
          search(false);
        }
      }
    });
    sPage.initPreClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (totalSelect.checkHaveSelect()) {
          UIHelper.showCenterMsgShort("请先将当前页面商品操作完毕");
        } else {
          sPage.pageDel();
          sPage.initPageState();
          page = sPage.currentPage;
          search(false);
        }
      }
    });
    // A page picked directly from the selector is loaded without rebuilding the selector;
    // setSelect lets the selector ask whether a selection is pending.
    sPage.setCallBack(new OnSelect() {
      @Override
      public void onSelect(int index) {
        page = index;
        search(false);
      }
    });
    sPage.setSelect(new checkSelect() {
      @Override
      public boolean hasSelect() {
        return totalSelect.checkHaveSelect();
      }
    });
  }

  private void initTotalSelect() {
    // initIndex empties the selection and notifyListChange hands over the shared row list;
    // clearTotal repeats this pair after every reload.
    totalSelect.initIndex();
    totalSelect.notifyListChange(mDataList);
    totalSelect.setCallBack(new SelectAll() {
      @Override
      public void selectAll(boolean all) {
        adapter.notifyDataSetChanged();
      }
    });
    totalSelect.initNextClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (totalSelect.checkHaveSelect()) {
          String ids = "";
          // Builds a comma-separated id list from the selected positions. For example, indices "0"
          // and "2" with ids 11 and 35 give "11,35,", and the substring trims the result to
          // "11,35". The trim relies on at least one id having been appended.
          for (String index : totalSelect.indexList) {
            Integer select = Integer.valueOf(index);
            StoreGoodInfoCopy info = mDataList.get(select);
            String id = info.id + ",";
            ids += id;
          }
          String substring = ids.substring(0, ids.length() - 1);
          // The intent extra "id" goes to upMulitGood with the ids; success arrives in
          // upMuiltGood.
          String splitKey = getIntent().getStringExtra("id");
          model.upMulitGood(substring,splitKey);
        } else {
          UIHelper.showMsg("请先选择商品");
        }
      }
    });
  }

  private DialogPlus ConfirmPlus;

  /**
   * Shown when a different warehouse is chosen while rows are selected. It cannot be cancelled, so
   * it only closes through its two text links: "先不切换" just dismisses, and "我要切换仓库" applies the
   * requested index.
   */
  private void showConfirmDialog(int index) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_option, null);
    TextView tv_cancel = view.findViewById(R.id.tv_cancel);
    TextView tv_finish = view.findViewById(R.id.tv_finish);
    TextView tv_content = view.findViewById(R.id.tv_content);
    tv_content.setText("当前仓库已有选中商品，切换仓库将清空选中状态，您可以移库后重新选则仓库商品");
    initText(tv_finish, "先不切换");
    initText2(tv_cancel, "我要切换仓库", index);
    ConfirmPlus = DialogPlus.newDialog(mContext)
            .setContentHolder(new ViewHolder(view))
            .setGravity(Gravity.CENTER)
            .setContentBackgroundResource(R.color.transparent)
            .setCancelable(false)
            .create();
    ConfirmPlus.show();
  }

  /**
   * Applies the warehouse switch the same way the spinner handler does when nothing is selected.
   * The reload on page 1 then clears the selection through HttpList.
   */
  private void initText2(TextView tv_finish, String s, int index) {
    SpannableStringBuilder sp = new SpannableStringBuilder(s);
    sp.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View view) {
        spinnerIndex = index;
        spinner.setSelectedIndex(spinnerIndex);
        if (index == 0) {
          search.WarehouseId = "";
        } else {
          // Index 0 is the synthetic "all warehouses" entry, so only other indices carry a
          // warehouseId.
          search.WarehouseId = storeInfoList.get(index).warehouseId + "";
        }
        initPage();
        search(true);
        ConfirmPlus.dismiss();
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
      }
    }, 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置事件
    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_b8)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    sp.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    //设置文本
    tv_finish.setText(sp);
    //设置该控件默认执行点击事件
    tv_finish.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private void clearTotal() {
    totalSelect.initIndex();
    totalSelect.notifyListChange(mDataList);
  }

  private void clearSpage() {
    sPage.initPageState();
  }

  private void initPage() {
    page = 1;
  }

  private void initText(TextView tv_finish, String s) {
    SpannableStringBuilder sp = new SpannableStringBuilder(s);
    sp.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View view) {
        ConfirmPlus.dismiss();
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
      }
    }, 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置事件
    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    sp.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.transparent)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    //设置文本
    tv_finish.setText(sp);
    //设置该控件默认执行点击事件
    tv_finish.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Puts an "all warehouses" entry first so that spinner positions equal storeInfoList indices.
   * For example, a server list of A and B gives the items all, A and B, and picking position 2
   * uses B's warehouseId.
   */
  private void initSprinner(List<StoreInfo> list) {
    storeInfoList.clear();
    StoreInfo all = new StoreInfo();
    all.warehouseName = "全部仓库";
    storeInfoList.add(all);
    storeInfoList.addAll(list);
    String[] store = new String[storeInfoList.size()];
    for (int i = 0; i < storeInfoList.size(); i++) {
      StoreInfo info = storeInfoList.get(i);
      store[i] = info.warehouseName;
    }
    spinner.setItems(store);
    spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
      @Override
      public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // With a pending selection the spinner is put back on the applied index at once, and the
        // dialog decides whether to switch.
        if (totalSelect.checkHaveSelect()) {
          spinner.setSelectedIndex(spinnerIndex);
          showConfirmDialog(position);
        } else {
          spinnerIndex = position;
          spinner.setSelectedIndex(spinnerIndex);
          if (position == 0) {
            search.WarehouseId = "";
          } else {
            search.WarehouseId = storeInfoList.get(position).warehouseId + "";
          }
          initPage();
          search(true);
        }
      }
    });
  }

  /**
   * Shows loading and asks the model for the current page. The result comes back in HttpList,
   * where update true also resends the page count to the selector.
   */
  private void search(boolean update) {
    UIHelper.showLoading(mContext);
    model.HtttpSearch(isPrint, page, search, update);
  }

  @Override
  public void HttpStore(List<StoreInfo> list) {
    initSprinner(list);
  }

  /**
   * Refills the shared list in place and updates total and pageMax. clearTotal runs before
   * notifyDataSetChanged so the new rows are drawn unchecked rather than inheriting the old page's
   * indices.
   */
  @Override
  public void HttpList(Object data, boolean update) {
    mDataList.clear();
    JSONObject json = (JSONObject) data;
    List<StoreGoodInfoCopy> list = ((JSONArray) json.get("records")).toJavaList(StoreGoodInfoCopy.class);
    mDataList.addAll(list);
    total = json.getInteger("total");
    pageMax = json.getInteger("pages");
    clearTotal();
    if (update) {
      sPage.setPageInfo(page, pageMax);
    }
    UIHelper.checkOnePage(sw_rcy, total);
    adapter.notifyDataSetChanged();
  }

  /**
   * Tells subscribers listening for "searchStorage" to refresh, then closes this screen.
   */
  @Override
  public void upGood(Object bean) {
    EventMsg msg = new EventMsg();
    msg.setMsg("searchStorage");
    msg.setObj("");
    EventBus.getDefault().post(msg);
    finish();
  }

  /**
   * Runs after the batch submit succeeds: it announces "MULTILLIVEHOMESTORAGE" to subscribers and
   * closes this screen.
   */
  @Override
  public void upMuiltGood(Object bean) {
    EventMsg msg = new EventMsg();
    msg.setMsg("MULTILLIVEHOMESTORAGE");
    msg.setObj("");
    EventBus.getDefault().post(msg);
    finish();
  }

  @Override
  public boolean isFullScreen() {
    return false;
  }

  @Override
  public int setResLayout() {
    return R.layout.aty_remove_storage_good;
  }
}
