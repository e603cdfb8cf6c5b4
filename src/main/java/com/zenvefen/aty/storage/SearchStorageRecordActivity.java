/*
 * Shows the user's past search keywords as wrapping chips and runs a keyword search whose request
 * depends on the "searchtype" extra. A keyword comes from tapping a chip or from the keyboard's
 * search action, and search() shows a loading indicator and hands it to one of five request
 * methods. Each request method reads the reply's total: a positive count posts an EventMsg
 * carrying the type and keyword on the default EventBus and closes the screen, while zero shows a
 * short notice and reloads the history through searchHis(). mDataList is passed to the adapter and
 * is changed in place by the history loaders and delHis().
 */
package com.zenvefen.aty.storage;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.widget.MFlexboxLayoutManager;
import com.zenvefen.widget.RoundLinealayout;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxListCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.shadow.ShadowTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchStorageRecordActivity extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.rll_content)
    RoundLinealayout rll_content;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.img_del_his)
    ImageView img_del_his;
    private BaseRecyclerAdapter<String> adapter;
    /**
     * History keywords; this list object is handed to the adapter, so it is cleared and refilled
     * rather than reassigned.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Read from the boolean "obj" extra, default false; only removeSearch() sends it.
     */
    private boolean isPrint;
    /**
     * Read from the "searchtype" extra; it selects the request in search() and is also the tag of
     * every posted EventMsg.
     */
    private String type;
    /**
     * Read from the "id" extra; only multiSearch() sends it.
     */
    private String id;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_search_storage_record;
    }

    @Override
    public void allowData() {
        isPrint = getIntent().getBooleanExtra("obj", false);
        type = getIntent().getStringExtra("searchtype");
        id = getIntent().getStringExtra("id");
        // The loading view stays up until the history reply arrives; a non-200 code or a transport
        // error switches to the error view.
        statusLayoutManager.showLoading();
        new Api(mContext).getHistroySearch(new RxListCallback<List<String>>() {
            @Override
            public void onNext(Object o, int id, String s, List<String> model) {
                // Here id is the callback's status-code parameter, which shadows the field of the
                // same name.
                if (id == 200) {
                    mDataList.addAll(model);
                    statusLayoutManager.showContent();
                } else {
                    statusLayoutManager.showError();
                }
            }

            @Override
            public void onError(Object o, Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }
        });


    }

    @Override
    public void initView() {
        // Rounds the search box with a 26dp corner radius.
        rll_content.setRadius(AppUtils.dpToPx(mContext, 26), 3);
        setStateAndColor(fl_main, this, "#F5F6F7");

        initAdapter();
    }

    private void initAdapter() {
        // A flexbox row with wrapping and start alignment lays the chips left to right and starts
        // a new line when a row is full.
        MFlexboxLayoutManager mFlexboxLayoutManager = new MFlexboxLayoutManager(mContext);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);


        sw_rcy.setLayoutManager(mFlexboxLayoutManager);
        adapter = new BaseRecyclerAdapter<String>(mContext, mDataList, R.layout.item_search_record) {
            @Override
            public void convert(BaseRecyclerHolder holder, String model, int position, boolean isScrolling) {
                ShadowTextView shadowTextView = holder.getView(R.id.con);
                shadowTextView.setText(model);
                shadowTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped chip is searched with its stored text as is, without trimming.
                        search(model);
                    }
                });

            }
        };
        sw_rcy.addItemDecoration(UIHelper.getDiver(mContext, 10, R.color.white));
        String s = "暂无搜索记录";
        // Installs the footer with the empty-history text; the load-more listener is empty, so no
        // paging ever happens.
        UIHelper.setLoadMore(mContext, sw_rcy, s, new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        // Reports whether the list is empty, checked only at this moment, and that there are no
        // more pages; later changes to mDataList do not call this again.
        sw_rcy.loadMoreFinish(mDataList.isEmpty(), false);
        sw_rcy.setAdapter(adapter);
    }

    @Override
    public void initClick() {
        img_del_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delHis();
            }
        });

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon clears the text field; it does not start a search.
                ed_search.setText("");
            }
        });

        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon is updated only when focus is lost: shown when the field has non-blank
                // text, hidden otherwise.
                if (!hasFocus) {
                    if (ed_search.getText().toString().trim().length() > 0) {
                        img_search.setVisibility(View.VISIBLE);
                    } else {
                        img_search.setVisibility(View.GONE);
                    }
                }
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; a blank keyword just hides the keyboard.
                // Clearing focus afterwards fires the focus listener, so the clear icon matches
                // the text. Returning true consumes the action, and any other action returns false
                // for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = ed_search.getText().toString().trim();
                    if (keyword.length() > 0) search(keyword);
                    hideInput(ed_search);
                    ed_search.clearFocus();
                    return true;

                }

                return false;
            }
        });
    }

    /**
     * Shows the shared loading indicator, then picks the request by type; each branch hides the
     * indicator when its reply or error arrives. Only the five listed type values send a request.
     */
    private void search(String keyword) {
        UIHelper.showLoading(mContext);
        switch (type) {
            case "searchStorage":
                storageSearch(keyword);
                break;
            case "removestorage":
                removeSearch(keyword);
                break;
            case "markethomestorage":
                marketSearch(keyword);
                break;
            case "movestorage":
                moveSearch(keyword);
                break;
            case "MULTILLIVEHOMESTORAGE":
                multiSearch(keyword);
                break;
        }
    }

    /**
     * Reloads history after a search finds nothing. On code 200 it replaces the list and refreshes
     * the adapter; other codes leave the list as it is, and a transport error switches to the
     * error view.
     */
    private void searchHis() {
        new Api(mContext).getHistroySearch(new RxListCallback<List<String>>() {
            @Override
            public void onNext(Object o, int id, String s, List<String> model) {
                if (id == 200) {
                    mDataList.clear();
                    mDataList.addAll(model);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Object o, Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }
        });
    }

    /**
     * Searches with both the id extra and the keyword. Like every request method here, it hides
     * the loading indicator first, passes the raw reply to UIHelper.NewFormat and reads total from
     * the parsed object. A count above zero posts EventMsg(type, keyword) to any EventBus
     * subscriber and finishes; zero shows the no-match notice and reloads history. A transport
     * error hides the indicator and shows the generic error message.
     */
    private void multiSearch(String keyword) {
        new Api(mContext).searchFixedAuction(id, keyword, new RxStringCallback() {
            @Override
            public void onNext(Object o, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String content, Object obj) {
                        JSONObject jsonObject = (JSONObject) obj;
                        // total is read as an Integer and widened to long; for example, total 3
                        // posts the event and closes the screen, while total 0 keeps the user
                        // here.
                        long total = jsonObject.getInteger("total");
                        if (total > 0) {
                            EventMsg msg = new EventMsg(type, keyword);
                            EventBus.getDefault().post(msg);
                            finish();
                        } else {
                            UIHelper.showCenterMsgShort("暂无匹配内容");
                            searchHis();
                        }
                    }

                    @Override
                    public void Fail(String content) {


                    }
                });
            }

            @Override
            public void onError(Object o, Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();

            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }
        });
    }

    /**
     * Sends the same market-list request as marketSearch(); the two differ only in the type value
     * posted with the event.
     */
    private void moveSearch(String keyword) {
        new Api(mContext).SearchMarketList(keyword, new RxStringCallback() {
            @Override
            public void onNext(Object o, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String content, Object obj) {
                        JSONObject jsonObject = (JSONObject) obj;
                        long total = jsonObject.getInteger("total");
                        if (total > 0) {
                            EventMsg msg = new EventMsg(type, keyword);
                            EventBus.getDefault().post(msg);
                            finish();
                        } else {
                            UIHelper.showCenterMsgShort("暂无匹配内容");
                            searchHis();
                        }
                    }

                    @Override
                    public void Fail(String content) {


                    }
                });
            }

            @Override
            public void onError(Object o, Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();

            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }
        });
    }

    /**
     * Market-list search by keyword alone; the result is handled as in multiSearch().
     */
    private void marketSearch(String keyword) {
        new Api(mContext).SearchMarketList(keyword, new RxStringCallback() {
            @Override
            public void onNext(Object o, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String content, Object obj) {
                        JSONObject jsonObject = (JSONObject) obj;
                        long total = jsonObject.getInteger("total");
                        if (total > 0) {
                            EventMsg msg = new EventMsg(type, keyword);
                            EventBus.getDefault().post(msg);
                            finish();
                        } else {
                            UIHelper.showCenterMsgShort("暂无匹配内容");
                            searchHis();
                        }
                    }

                    @Override
                    public void Fail(String content) {


                    }
                });
            }

            @Override
            public void onError(Object o, Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();

            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }
        });
    }

    /**
     * Sends isPrint from the intent along with the keyword; the result is handled as in
     * multiSearch().
     */
    private void removeSearch(String keyword) {
        new Api(mContext).SearchList(isPrint, keyword, new RxStringCallback() {
            @Override
            public void onNext(Object o, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String content, Object obj) {
                        JSONObject jsonObject = (JSONObject) obj;
                        long total = jsonObject.getInteger("total");
                        if (total > 0) {
                            EventMsg msg = new EventMsg(type, keyword);
                            EventBus.getDefault().post(msg);
                            finish();
                        } else {
                            UIHelper.showCenterMsgShort("暂无匹配内容");
                            searchHis();
                        }
                    }

                    @Override
                    public void Fail(String content) {


                    }
                });
            }

            @Override
            public void onError(Object o, Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();

            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }
        });
    }

    /**
     * Reads isSelect from the SearchStorageActivity instance that mApp.collector returns, so that
     * screen must still be held by the collector when a search starts here.
     */
    private void storageSearch(String keyword) {
        boolean select = mApp.collector.getActivity(SearchStorageActivity.class).isSelect;
        new Api(mContext).searchStorage(select, keyword, new RxStringCallback() {
            @Override
            public void onNext(Object o, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String content, Object obj) {
                        JSONObject jsonObject = (JSONObject) obj;
                        long total = jsonObject.getInteger("total");
                        if (total > 0) {
                            EventMsg msg = new EventMsg(type, keyword);
                            EventBus.getDefault().post(msg);
                            finish();
                        } else {
                            UIHelper.showCenterMsgShort("暂无匹配内容");
                            searchHis();
                        }
                    }

                    @Override
                    public void Fail(String content) {


                    }
                });
            }

            @Override
            public void onError(Object o, Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showErrorMsg();

            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }
        });
    }


    /**
     * Clears the history on the server. Any reply that reaches onNext empties the local list
     * without checking its content; an error leaves the list unchanged and shows the error
     * message.
     */
    private void delHis() {
        new Api(mContext).delHis(new RxStringCallback() {
            @Override
            public void onNext(Object o, String response) {
                mDataList.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Object o, Throwable e) {
                UIHelper.showErrorMsg();
            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }
        });
    }
}
