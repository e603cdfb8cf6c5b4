/*
 * Screen that lists the user's collected goods, with pull-to-refresh and load-more paging.
 * allowData loads the first page and switches the status layout. Pull refresh, reloadCollect and
 * load-more all call getShopcollect with collectCallBack, which appends records to the list that
 * the inner Madapter draws. page, list and canclecol are shared by all of these callbacks. Tapping
 * a row's collect icon calls hascollect, shows the dialog, then after 800 ms reloads, and a later
 * response dismisses the dialog.
 */
package com.zenvefen.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.goods.GoodDetailActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.dialog.SetCollectDialog;
import com.zenvefen.gsonmodel.JsonRootBean;
import com.zenvefen.gsonmodel.MsgModel;
import com.zenvefen.gsonmodel.MyCollectRecords;
import com.zenvefen.widget.BBhHeader;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏
 */
public class ActMycollect extends BaseCordinActivity {

    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.ptrRefresh)
   PtrFrameLayout ptrRefresh;
    /**
     * The same instance backs Madapter. Every clear or addAll on it is followed by
     * notifyDataSetChanged before the RecyclerView lays out again.
     */
    private List<MyCollectRecords> list=new ArrayList<>();
    private Madapter adapter;
    /**
     * 1-based page number of the most recently requested page.
     */
    private int page=1;
    /**
     * The server's total count, stored as text and read back through Integer.parseInt in
     * initAdapter.
     */
    private String total;
    /**
     * Shared by pull refresh, reloadCollect and load-more. Each response appends its records, so
     * callers must clear the list first when they start again from page 1.
     */
    private RxStringCallback collectCallBack=new RxStringCallback(){

        @Override
        public void onNext(Object tag, String response) {
            JsonRootBean mBean= new Gson().fromJson(response, JsonRootBean.class);
            total=mBean.getData().getTotal()+"";
            // An empty page marks load-more as finished with no more data; the code below still
            // runs, appending the empty records list and notifying.
            if(mBean.getData().getSize()==0){
                sw_rcy.loadMoreFinish(false,false);
                adapter.notifyDataSetChanged();
            }
            list.addAll(mBean.getData().getRecords());
            UIHelper.CheckLoadMore(sw_rcy,page,mBean.getData().getTotal());
            adapter.notifyDataSetChanged();
            ptrRefresh.refreshComplete();
            if(canclecol&&mSetdialog!=null){
                mSetdialog.dismiss();
            }
            // The flag is inverted after every response. After the delayed reload sets it to true,
            // that reload's response dismisses the dialog and turns it back to false.
            canclecol=!canclecol;
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            ptrRefresh.refreshComplete();
            // Only a failed load-more (page above 1) shows the error in the load-more footer, with
            // code 0. A failed refresh at page 1 keeps page unchanged.
            if(page>1){
                page=page-1;
                sw_rcy.loadMoreError(0, e.getMessage());
            }
            adapter.notifyDataSetChanged();
            if(canclecol&&mSetdialog!=null){
                mSetdialog.dismiss();
            }
            canclecol=!canclecol;
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {

        }
    };
    private boolean canclecol=false;
    private SetCollectDialog mSetdialog;
    @Override
    public void initView() {
        // EventBus throws if the same subscriber is registered twice, so a repeated initView must
        // check first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setTitle("收藏");
        // adapter starts out null and is rebuilt just below, so the status layout is set up only
        // on the first initView of this instance.
        if(adapter==null)
            setStatus(fl_main);
        adapter=null;
        inithead();
        initAdapter();
        mSetdialog=new SetCollectDialog(this, R.style.Mdialog);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            MsgModel mmodel=new MsgModel();
            mmodel.setState(0);
            // Posted while still registered, so this screen's own handlerEvent also receives it
            // and ignores it, because only state 1 reloads.
            EventBus.getDefault().post(mmodel);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initClick() {

    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        new Api(mContext).getShopcollect(page, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {
                JsonRootBean mBean= new Gson().fromJson(response, JsonRootBean.class);
                total=mBean.getData().getTotal()+"";
                // Counts everything now in the shared list, not only this response. For example, 0
                // records shows the empty view and 3 records shows the content.
                list.addAll(mBean.getData().getRecords());
                if(list.size()==0){
                    statusLayoutManager.showEmptyData();
                }else{
                    statusLayoutManager.showContent();
                }
                if(canclecol&&mSetdialog!=null){
                    mSetdialog.dismiss();
                }
                canclecol=!canclecol;
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Any failure of the first load shows the empty-data view instead of an error.
                statusLayoutManager.showEmptyData();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void inithead() {
            BBhHeader header = new BBhHeader(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Keeps horizontal drags on rows from being taken as a pull-down.
        ptrRefresh.disableWhenHorizontalMove(true);
        // PtrDefaultHandler supplies the check that the list is scrolled to its top before a pull
        // can start.
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the page and clears the list before the request, so the callback's addAll
                // starts from the first page, and notifies at once so the RecyclerView holds no
                // positions past the emptied list.
                page=1;
                list.clear();
                adapter.notifyDataSetChanged();
                new Api(mContext).getShopcollect(page, collectCallBack);
            }
        });
    }
    private void initAdapter() {
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new Madapter(mContext,list);
        sw_rcy.useDefaultLoadMore();
        sw_rcy.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page advances before the request and is rolled back in collectCallBack if that request fails.
                page=page+1;
                new Api(mContext).getShopcollect(page, collectCallBack);
            }
        });
        // Integer.parseInt needs total to already hold digits from an earlier response; null or
        // non-numeric text throws NumberFormatException.
        UIHelper.CheckLoadMore(sw_rcy,page, Integer.parseInt(total));
        sw_rcy.setAdapter(adapter);
    }
    /**
     * The same reset-and-fetch steps as a pull refresh, without the pull header; used by
     * handlerEvent and after an uncollect.
     */
    public void reloadCollect(){
        page=1;
        list.clear();
        adapter.notifyDataSetChanged();
        new Api(mContext).getShopcollect(page, collectCallBack);
    }
    @Subscribe
    public void handlerEvent(MsgModel mmodel){
        // Only state 1 reloads; other states, such as the 0 posted in onDestroy, are ignored.
        if(mmodel.getState()==1){
            try {
                reloadCollect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An inner, non-static class, so holders can reach the activity's mContext, mSetdialog,
     * canclecol and reloadCollect.
     */
    public class Madapter extends RecyclerView.Adapter<Madapter.ChildHolder> {

        private List<MyCollectRecords> mGroupList;

        public Madapter(Context context, List<MyCollectRecords> list) {
            mGroupList = list;
        }

        /**
         * 绑定子view的ViewHolder
         */
        class ChildHolder extends RecyclerView.ViewHolder {
            RoundedImageView img;
            TextView tv_name;
            TextView tv_index;
            TextView tv_level;
            TextView tv_hl;
            TextView tv_price;
            TextView detail_tv_col;
            LinearLayout llayout_col;
            ImageView imgv_col;
            ImageView imgv_col_h;
            LinearLayout llayout;
            TextView tv_del;
            TextView collect_tv_state;
            /**
             * Looks up every child once per holder; setData then works only with these fields.
             */
            public ChildHolder(@NonNull View itemView,Madapter mAdapter) {
                super(itemView);
                img =  itemView.findViewById(R.id.img);
                tv_name =  itemView.findViewById(R.id.tv_name);
                tv_index =  itemView.findViewById(R.id.tv_index);
                tv_level =  itemView.findViewById(R.id.tv_level);
                tv_hl =  itemView.findViewById(R.id.tv_hl);
                tv_price =  itemView.findViewById(R.id.tv_price);
                detail_tv_col =  itemView.findViewById(R.id.detail_tv_col);
                llayout_col =  itemView.findViewById(R.id.llayout_col);
                imgv_col =  itemView.findViewById(R.id.imgv_col);
                imgv_col_h =  itemView.findViewById(R.id.imgv_col_h);
                llayout =  itemView.findViewById(R.id.llayout);
                tv_del =  itemView.findViewById(R.id.tv_del);
                collect_tv_state =  itemView.findViewById(R.id.collect_tv_state);
            }

            public void setData(MyCollectRecords data) {
                // Hides the delete label before the state checks; the ON branch hides it again.
                tv_del.setVisibility(View.GONE);
                GlideUtils.into(mContext,data.getCoverImg()+"",img);
                UIHelper.setText(data.getPrdName(),tv_name);
                UIHelper.setText(data.getSignNumber(),tv_index);
                UIHelper.setText(data.getQuality(),tv_level);
                // A remark of exactly 无护理 leaves the label empty; any other remark shows 护.
                UIHelper.setText(data.getQualityRemark().equals("无护理")?"":"护",tv_hl);
                try {
                    // Price is shown without trailing zeros, e.g. "12.9" shows 12.9 and only 0 shows 免费;
                    // non-numeric values are only logged and leave the old text.
                    UIHelper.setText(Double.valueOf(data.getPrice())==0?"免费":BigDecimal.valueOf(Double.valueOf(data.getPrice())).stripTrailingZeros().toPlainString(),tv_price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ON rows open the goods detail screen with goodid and shopid as strings. OFF
                // shows 已售出 and OFF_SHELF shows 已下架, and tapping those rows shows a message
                // instead of opening the detail screen.
                if(data.getState().equals("ON")){
                    collect_tv_state.setVisibility(View.GONE);
                    tv_del.setVisibility(View.GONE);
                    llayout_col.setVisibility(View.GONE);
                    imgv_col_h.setVisibility(View.VISIBLE);
                    UIHelper.preventRepeatedClick(llayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext,GoodDetailActivity.class)
                            .putExtra("goodid",data.getAuctionGoodsId()+"")
                            .putExtra("shopid",data.getShopId()+""));
                        }
                    });
                }else if(data.getState().equals("OFF")||data.getState().equals("OFF_SHELF")){
                    // The badge background is set to alpha 150 out of 255.
                    collect_tv_state.getBackground().setAlpha(150);
                    collect_tv_state.setVisibility(View.VISIBLE);
                    collect_tv_state.setText(data.getState().equals("OFF")?"已售出":"已下架");
                    UIHelper.preventRepeatedClick(llayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.showMsg(data.getState().equals("OFF")?"商品已售出":"商品已下架");
                        }
                    });
                }
                // On a successful hascollect, the dialog is shown, the collect icon is swapped for
                // llayout_col, and 800 ms later the list reloads. On error nothing changes.
                UIHelper.preventRepeatedClick(imgv_col_h, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Api(mContext).hascollect(data.getAuctionGoodsId(), 1, new RxStringCallback(){

                            @Override
                            public void onNext(Object tag, String response) {
                                // The parsed object is discarded. This line runs before the try,
                                // so a parse exception leaves onNext before any view is touched.
                                JSONObject.parseObject(response);
                                try {
                                    mSetdialog.mShow(false);
                                    imgv_col_h.setVisibility(View.GONE);
                                    llayout_col.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            canclecol=true;
                                            reloadCollect();
                                        }
                                    },800);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {

                            }

                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                            }
                        });
                    }
                });
            }
        }

        @NonNull
        @Override
        public ChildHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_collect,viewGroup,false);
            return new ChildHolder(view,this);
        }


        @Override
        public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
            holder.setData(mGroupList.get(position));
            // Runs after setData, so every bound row starts with the collect icon shown and
            // llayout_col hidden, which undoes an earlier swap once the list reloads.
            holder.imgv_col_h.setVisibility(View.VISIBLE);
            holder.llayout_col.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return mGroupList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView reuses a holder only for the
            // same position.
            return position;
        }


    }

    @Override
    public int setResLayout() {
        // The layout must contain sw_rcy and ptrRefresh for the BindView fields.
        return R.layout.act_mycollect;
    }

    /**
     * Subscribes to events of any type on the main thread and ignores them; MsgModel posts reach
     * both this method and handlerEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object msg) {

    }

    @Override
    public String et() {
        return "收藏";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
