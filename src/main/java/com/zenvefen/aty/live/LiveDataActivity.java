/*
 * Shows the summary screen after a live session ends. allowData fetches the end info for the "id"
 * extra and keeps it in map. initView then fills the header from that map, styled by the session
 * type, and branches on the "isadmin" extra: admins see a finish button, and others see a
 * two-column grid of live sessions that getList loads into copies. Tapping a grid item opens that
 * session and closes this screen. Non-admin users can also send feedback text through a dialog
 * that calls reeport.
 */
package com.zenvefen.aty.live;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.LiveInfo;
import com.zenvefen.widget.MediumBoldTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveDataActivity extends BaseCordinActivity {

    @BindView(R.id.back)                    ImageView               back;
    @BindView(R.id.img_head)                RoundedImageView        img_head;
    @BindView(R.id.tv_name)                 MediumBoldTextView      tv_name;
    @BindView(R.id.tv_count)                MediumBoldTextView      tv_count;
    @BindView(R.id.tv_time)                 TextView                tv_time;
    @BindView(R.id.sw_rcy)                  SwipeRecyclerView       sw_rcy;
    @BindView(R.id.tv_finish)               TextView                tv_finish;
    @BindView(R.id.tv_feed)                 TextView                tv_feed;
    @BindView(R.id.ll_admin)                LinearLayout            ll_admin;
    @BindView(R.id.ll_noadmin)              LinearLayout            ll_noadmin;

    /**
     * Raw key-to-value map of the end-info response. It is assigned only in allowData's success
     * callback and read throughout initView, so it stays null until that response has arrived.
     */
    private Map                             map;

    private BaseRecyclerAdapter<LiveInfo> adapter;
    /**
     * Handed to the adapter in initAdapter and appended to by getList, which then calls
     * notifyDataSetChanged to redraw the grid.
     */
    private List<LiveInfo> copies =     new ArrayList<>();
    @Override
    public void allowData() {
        // The loading state is shown until the end-info response arrives; showContent is only
        // reached on success, and network errors or cancels show the error state.
        statusLayoutManager.showLoading();
        // getStringExtra gives null when the caller passed no "id", and that null is forwarded to
        // the request unchanged.
        String id = getIntent().getStringExtra("id");
        new Api(mContext).getEndLiveInfo(id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object content) {
                        map = JsonUtil.toMap(content+"");
                        statusLayoutManager.showContent();
                    }
                    @Override
                    public void Fail(String msg) {
                        statusLayoutManager.showError();
                    }
                });
            }
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }
        });
    }

    @Override
    public void initView() {
        setStatus(back);
        initAdapter();
        GlideUtils.homeHead(mContext, map.get("logo")+"", img_head);
        tv_name.setText(map.get("name")+"");
        tv_count.setText(map.get("seeUser")+"" + "人观看");
        // The type string picks the duration line and the count color. A missing type becomes
        // "null" and takes the default branch, which looks the same as SPECIAL_LIVE.
        // HUNDRED_SCREENS hides the duration with INVISIBLE, so its space in the layout is kept.
        switch (map.get("type")+""){
            case "SPECIAL_LIVE":
                tv_time.setText("直播时长: " + map.get("during"));
                tv_count.setTextColor(Color.parseColor("#FD932D"));
                break;
            case "HUNDRED_SCREENS":
                tv_time.setVisibility(View.INVISIBLE);
                tv_count.setTextColor(Color.parseColor("#4F92F0"));
                break;
            case "BROADCAST":
                tv_time.setText("直播时长: " + map.get("during"));
                tv_count.setTextColor(Color.parseColor("#FF5656"));
                break;
            default:
                tv_time.setText("直播时长: " + map.get("during"));
                tv_count.setTextColor(Color.parseColor("#FD932D"));
                break;
        }
        // Defaults to false, so a caller that omits the extra gets the non-admin layout.
        boolean is_admin = getIntent().getBooleanExtra("isadmin", false);
        if (is_admin){
            // Admins get no back arrow; tv_finish inside ll_admin is their way to leave the
            // screen.
            back.setVisibility(View.GONE);
            ll_admin.setVisibility(View.VISIBLE);
            ll_noadmin.setVisibility(View.GONE);
            // The finish button background follows the type; unknown types share the background of
            // HUNDRED_SCREENS.
            switch (map.get("type")+""){
                case "SPECIAL_LIVE":
                    tv_finish.setBackgroundResource(R.drawable.shape_markt_gradent_6dp);
                    break;
                case "HUNDRED_SCREENS":
                    tv_finish.setBackgroundResource(R.drawable.shape_markt_gradent_blue_6dp);
                    break;
                case "BROADCAST":
                    tv_finish.setBackgroundResource(R.drawable.shape_markt_gradent_red_6dp);
                    break;
                default:
                    tv_finish.setBackgroundResource(R.drawable.shape_markt_gradent_blue_6dp);
                    break;
            }
        }else {
            ll_admin.setVisibility(View.GONE);
            ll_noadmin.setVisibility(View.VISIBLE);
            // The list of sessions is requested only for non-admins; the admin branch never loads
            // it.
            getList();
        }
    }

    /**
     * Appends the sessions found under content.broadcasting.records to copies and refreshes the
     * grid. Entries are added to what is already there rather than replacing it, so two calls
     * would list the same sessions twice.
     */
    private void getList(){
        new Api(mContext).broadcastingList(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object content) {
                        try {
                            JSONObject json = (JSONObject) content;
                            JSONObject jsonObject = (JSONObject) json.get("broadcasting");
                            JSONArray array = (JSONArray) jsonObject.get("records");
                            // A null records array still refreshes the adapter with whatever
                            // copies already holds. A missing broadcasting object, or content of
                            // another type, throws inside the try and is caught, leaving the grid
                            // unchanged.
                            if (array!=null){
                                copies.addAll(array.toJavaList(LiveInfo.class));
                            }
                            adapter.notifyDataSetChanged();
                        }catch (Exception e){}
                    }
                    @Override
                    public void Fail(String msg) {}
                });
            }
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {}
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {}
        });
    }

    @Override
    public void initClick() {
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showJBDialog();
            }
        });
    }

    /**
     * Builds a non-cancelable feedback dialog from layout_feed_dialog, so back presses and outside
     * taps do not close it; only its two buttons do.
     */
    public void showJBDialog(){
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext).customView(R.layout.layout_feed_dialog, false).cancelable(false).build();
        View customView = dialog.getCustomView();
        TextView tv_cancel = (TextView) customView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) customView.findViewById(R.id.tv_confirm);
        EditText ed_content = (EditText) customView.findViewById(R.id.ed_content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = ed_content.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty and the
                // dialog stays open with a prompt.
                if (content.length()<=0){
                    UIHelper.showMsg("请填写要反馈的内容");
                    return;
                }
                // The dialog is dismissed before the request is sent, so the result message
                // appears after it has closed.
                dialog.dismiss();
                reeport(content);
            }
        });
        dialog.show();
    }

    /**
     * Sends the feedback text to the live report endpoint; a cancelled request shows nothing.
     */
    private void reeport(String content){
        new Api(mContext).liveReport(content, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Success(String msg, Object content) {
                        // Both outcomes show the server's message text; network errors show
                        // the error message.
                        UIHelper.showMsg(msg);
                    }
                    @Override
                    public void Fail(String msg) {
                        UIHelper.showMsg(msg);
                    }
                });
            }
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.showErrorMsg();
            }
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {}
        });
    }

    /**
     * Sets up a two-column grid over copies. Nested scrolling is turned off, so the grid does not
     * take part in nested scrolling with its parent.
     */
    private void initAdapter(){
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new BaseRecyclerAdapter<LiveInfo>(mContext, copies, R.layout.item_live_end) {
            @Override
            public void convert(BaseRecyclerHolder holder, final LiveInfo item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_count, item.userInTip);
                holder.setText(R.id.name, item.auctionName);
                // TextUtils.isEmpty treats null and "" alike, so the tag label is hidden in both
                // cases.
                if (TextUtils.isEmpty(item.heardTag)){
                    holder.setViewsVisable(R.id.tv_bq, false);
                }else {
                    holder.setViewsVisable(R.id.tv_bq, true);
                    holder.setText(R.id.tv_bq, item.heardTag);
                }
                // Only BROADCAST and SPECIAL_LIVE show a type icon; other types, including a
                // missing one, hide it.
                switch (item.type+""){
                    case "BROADCAST": holder.setImage(R.id.img_type, "http://media-files.example/ossFile/20220218/c05d01b14388021fd6387cb4c388696c.png");
                        holder.setViewsVisable(R.id.img_type, true);
                        break;
                    case "SPECIAL_LIVE": holder.setImage(R.id.img_type, "http://media-files.example/ossFile/20220218/dff53bfffd864af824c35a09ab81d695.png");
                        holder.setViewsVisable(R.id.img_type, true);
                        break;
                    default: holder.setViewsVisable(R.id.img_type, false);
                        break;
                }
                holder.setImage(R.id.img_head, item.waitStartImg);
                holder.setHead(R.id.img, item.providerShopInfoImg);
                holder.setViewClickLisenter(R.id.rrl_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is passed as a string, so a null auctionId arrives as "null".
                        // "info" is true only for HUNDRED_SCREENS, compared ignoring case, and
                        // false when type is null.
                        startActivity(new Intent(mContext, WatchLiveListActivity.class)
                                .putExtra("id", item.auctionId+"")
                                .putExtra("info", "HUNDRED_SCREENS".equalsIgnoreCase(item.type))
                        );
                        // finish removes this summary screen, so backing out of the opened session
                        // does not return here.
                        finish();
                    }
                });
            }
        };
        sw_rcy.setAdapter(adapter);
    }
    @Override
    public int setResLayout() {
        return R.layout.aty_live_data;
    }
    @Override
    public boolean isFullScreen() {
        return false;
    }
    @Override
    public String et() {
        return "";
    }
}
