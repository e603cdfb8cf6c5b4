/*
 * Shows a bottom-sheet brand picker for one category. It loads that category's brands from the
 * server, filtered by a search word, and reports the chosen brand back to the owning create-goods
 * dialog. showDialog inflates the sheet, wires the listeners and the list adapter, shows the sheet
 * and then starts the first load; later loads come from search or reset. Each successful load
 * refills the shared brandList in place, re-expands every group in the adapter and rebuilds the
 * side index bar from each group's type, so the list and the index stay in step. The adapter runs
 * in single-select mode, and only the first selected id and key are passed back.
 */
package com.zenvefen.dialog.Fixed;

import android.content.Context;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BrandAdapter;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.Brand;
import com.zenvefen.widget.LoadMoreView;
import com.zenvefen.widget.SlideBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tamic.novate.callback.RxListCallback;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BrandDialog {

    /**
     * Created anew on every showDialog call; the back button and the confirm button dismiss it.
     */
    private BottomSheetDialog brandDialog;
    private BaseCordinActivity mContext;
    private View atyView;
    private EditText ed_key;
    private TextView tv_hint, tv_search;
    private TextView tv_back;
    private ShadowTextView tv_draw1_option1, tv_draw1_option2;
    private SwipeRecyclerView sw_main;
    private SlideBar slideBar;
    private BrandAdapter brandAdapter;
    /**
     * cateId goes through Integer.valueOf on every load, so it must hold a decimal integer or the
     * load throws NumberFormatException; word is the current search filter, empty until a search
     * runs.
     */
    String cateId = "", word = "";

    /**
     * One list instance is handed to the adapter through setGroupList; loads clear and refill it
     * rather than replacing it, so the adapter and refreshSlideBarData read the same object.
     */
    private List<Brand> brandList = new ArrayList<>();

    /**
     * Receives the picked brand through refreshOption3; when it is null, selections and resets are
     * not reported anywhere.
     */
    FixedCreateStoreGoodDialog dialog;

    /**
     * Leaves mContext and every view null, so showDialog only works on an instance built with the
     * four-argument constructor.
     */
    public BrandDialog() {
    }

    public BrandDialog(BaseCordinActivity mContext, View atyView, String cateId, FixedCreateStoreGoodDialog dialog) {
        this.mContext = mContext;
        this.atyView = atyView;
        this.dialog = dialog;
        this.cateId = cateId;
    }

    public void showDialog() {
        // Each call builds a fresh sheet and view tree, and the view fields below are re-pointed
        // at the newest one.
        brandDialog = new BottomSheetDialog(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_brand, null);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        sw_main = (SwipeRecyclerView) view.findViewById(R.id.sw_main);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        slideBar = (SlideBar) view.findViewById(R.id.slideBar);
        tv_draw1_option1 = (ShadowTextView) view.findViewById(R.id.tv_draw1_option1);
        tv_draw1_option2 = (ShadowTextView) view.findViewById(R.id.tv_draw1_option2);
        ed_key = view.findViewById(R.id.ed_key);
        tv_search = view.findViewById(R.id.tv_search);
        // Both init calls must follow the findViewById lines because they use those fields;
        // initBrandAdapter also creates brandAdapter, which the click handlers read later.
        initClick();
        initBrandAdapter();
        brandDialog.setContentView(view);
        brandDialog.setCancelable(true);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        //设置弹窗高度为屏幕高度的4/5
        mBehavior.setPeekHeight(getScreenHeight(mContext) * 4 / 5);
        //初始为折叠状态
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Dragging down cannot hide the sheet; it closes through dismiss, or through cancel since
        // it is cancelable.
        mBehavior.setHideable(false);

        brandDialog.show();
        // The first load starts only after the sheet is shown, with word still empty, so the whole
        // category is listed.
        showDrawLayout();
    }

    /**
     * Returns the display height in pixels as reported by Display.getSize, used only for the peek
     * height.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        wm.getDefaultDisplay().getSize(outPoint);
        return outPoint.y;
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandDialog.dismiss();
            }
        });
        tv_draw1_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a reset, but only when something is selected: it clears the selection,
                // the search box and word, reloads the full list and sends empty id and name to
                // the parent dialog. With nothing selected the click does nothing.
                if (brandAdapter.selectId.size() > 0) {
                    brandAdapter.reset();
                    ed_key.setText("");
                    word = "";
                    refreshBrand();
                    mContext.hideInput(ed_key);
                    if (dialog != null) dialog.refreshOption3("", "");
                }
            }
        });
        tv_draw1_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-select mode index 0 is the chosen brand; selectKey is read at the same
                // index to get its display key.
                List<String> selectId = brandAdapter.selectId;
                if (selectId.size() > 0) {
                    if (dialog != null) dialog.refreshOption3(selectId.get(0), brandAdapter.selectKey.get(0));
                    brandDialog.dismiss();
                } else {
                    UIHelper.showMsg("请先选中品牌");
                }
            }
        });
        ed_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a load; returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否是“搜索”键
                    word = ed_key.getText().toString().trim();
                    refreshBrand();
                    mContext.hideInput(ed_key);
                    return true;
                }
                return false;
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the keyboard search action: trimmed text becomes word, the list
                // reloads and the keyboard is hidden.
                word = ed_key.getText().toString().trim();
                refreshBrand();
                mContext.hideInput(ed_key);
            }
        });
    }

    /**
     * 初始化品牌列表
     */
    private void initBrandAdapter() {
        // The footer load-more view has an empty bottom hint; loadMoreFinish(false, false) marks
        // the data as not empty with no further pages, so no paging request is made.
        sw_main.setLayoutManager(new LinearLayoutManager(mContext));
        brandAdapter = new BrandAdapter(mContext);
        brandAdapter.setSingleSelect(true);//设置单选
        LoadMoreView loadMoreView = new LoadMoreView(mContext);
        loadMoreView.setBotttomHint("");
        sw_main.addFooterView(loadMoreView);
        sw_main.setLoadMoreView(loadMoreView);
        sw_main.loadMoreFinish(false, false);
        sw_main.setAdapter(brandAdapter);
        // On a first show brandList is still empty, so the expand loop runs zero times; groups are
        // expanded after each load instead.
        brandAdapter.setGroupList(brandList);
        for (int i = 0; i < brandList.size(); i++) {
            brandAdapter.expandParent(i);
        }
        brandAdapter.notifyDataSetChanged();
        //初始化右侧索引区
        initSlideBar();
    }

    /**
     * 初始化右侧索引区
     */
    private void initSlideBar() {
        //用brandList构造右侧检索数据
        refreshSlideBarData();
        //对话框方式
        slideBar.setTextDialog(tv_hint);
        //气泡方式
        slideBar.setSpecialEffect(SlideBar.SpecialEffect.RECTABGLE);
        slideBar.addSlideListening(new SlideBar.SlideListening() {
            @Override
            public void slideChange(int index, String data) {
                // getPositionForSection maps the touched index entry to an adapter position; -1
                // means no matching group, and then nothing scrolls. Offset 0 puts that group at
                // the top.
                int position = brandAdapter.getPositionForSection(index);
                if (position != -1) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) sw_main.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * 侧边栏数据
     */
    public void showDrawLayout() {
        // A new Api is used per call; only code 200 updates the list, any other code shows the
        // server's msg, and network errors show a fixed failure message.
        Api api = new Api(mContext);
        api.getBrandList(Integer.valueOf(cateId), word, new RxListCallback<List<Brand>>() {
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.showMsg("品牌加载失败");
            }

            @Override
            public void onNext(Object tag, int code, String msg, List<Brand> list) {
                if (code == 200) {
                    try {
                        // Old groups are collapsed by their old indices before the list is
                        // cleared, then the new groups are set and all expanded; e.g. three
                        // returned groups get indices 0, 1 and 2 expanded. Any exception inside is
                        // printed and not rethrown.
                        for (int i = 0; i < brandList.size(); i++) {
                            brandAdapter.collapseParent(i);
                        }
                        brandList.clear();
                        brandList.addAll(list);
                        brandAdapter.setGroupList(brandList);
                        brandAdapter.notifyDataSetChanged();
                        for (int i = 0; i < brandList.size(); i++) {
                            brandAdapter.expandParent(i);
                        }
                        refreshSlideBarData();
                        // An empty result marks the list as data-empty, so the load-more footer
                        // shows its empty state; a non-empty one marks no further pages.
                        if (brandList.size() > 0) {
                            sw_main.loadMoreFinish(false, false);
                        } else {
                            sw_main.loadMoreFinish(true, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UIHelper.showMsg(msg);
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * 侧边栏数据
     */
    private void refreshBrand() {
        // Runs the same request and result handling as showDrawLayout, using the current word;
        // search and reset call this one.
        Api api = new Api(mContext);
        api.getBrandList(Integer.valueOf(cateId), word, new RxListCallback<List<Brand>>() {
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.showMsg("品牌加载失败");
            }

            @Override
            public void onNext(Object tag, int code, String msg, List<Brand> list) {
                if (code == 200) {
                    try {
                        for (int i = 0; i < brandList.size(); i++) {
                            brandAdapter.collapseParent(i);
                        }
                        brandList.clear();
                        brandList.addAll(list);
                        brandAdapter.setGroupList(brandList);
                        brandAdapter.notifyDataSetChanged();
                        for (int i = 0; i < brandList.size(); i++) {
                            brandAdapter.expandParent(i);
                        }
                        refreshSlideBarData();
                        if (brandList.size() > 0) {
                            sw_main.loadMoreFinish(false, false);
                        } else {
                            sw_main.loadMoreFinish(true, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UIHelper.showMsg(msg);
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * 用brandList重建右侧索引数据
     */
    private void refreshSlideBarData() {
        // Builds one index entry per group, in list order, so slide-bar entry i matches group i; a
        // fresh array is passed on every call, and an empty list gives an empty array.
        String[] shopType = new String[brandList.size()];
        for (int i = 0; i < brandList.size(); i++) {
            shopType[i] = brandList.get(i).type;
        }
        slideBar.setData(shopType);
    }
}
