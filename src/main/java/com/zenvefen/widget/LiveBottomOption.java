/*
 * Assembles the bottom overlay of a live room by inflating live_bottom and wiring three parts: the
 * LiveBotttom action bar, the LiveGoodModel product panel and a chat list with a "more messages"
 * button. Chat messages go into msgList, which the adapter renders. isBottom is kept by the scroll
 * listener and the msg_more click, and it decides whether a new message scrolls the list or
 * reveals msg_more. Like taps bump count and, when a Handler was supplied, post a single delayed
 * message 7001 that restarts on each tap. Auction and fixed-price goods are handed to livegood,
 * and taps on their images are passed to the PreviewImg listener.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenvefen.R;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.BillLive.LiveChatRoomUi;
import com.zenvefen.dialog.CountDownDiaLog;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LiveBottomOption extends FrameLayout {


    public LiveBotttom livebottom;
    public LiveGoodModel livegood;
    private SwipeRecyclerView sw_chat;
    private ImageView msg_more;
    public HintView enter, check;
    public LinearLayout bottomContent;
    private BaseRecyclerAdapter<RongLiveMsg> msgAdapter;
    /**
     * Shared with msgAdapter as its backing list. Every append must be followed by a notify call
     * (addMsg, or notifyMsgList after addMsgNoRefresh) before the adapter reads it again.
     */
    private List<RongLiveMsg> msgList = new ArrayList<>();
    private LiveChatRoomUi chatRoomUi = new LiveChatRoomUi();
    /**
     * Filled once by chatRoomUi.initColor in initView and then read for every bound chat row
     * together with ColorIndex.
     */
    private List<Integer> colors = new ArrayList<>();
    private String colorPrefix = "#";
    /**
     * Cycles through colors, one step per bound row, and wraps after the last entry. With three
     * colors the sequence is 0, 1, 2, 0, 1.
     */
    private int ColorIndex;
    private PreviewImg previewImg;
    public LoveIconView zanview;


    private String uid = SharePreferenceUtils.getString(this.mContext, "uid");
    public InteractionView interact;
    private msgOption msgOption;
    private Context mContext;
    private Handler msgHandler;
    /**
     * Changed only by like taps and setCount. The handler that receives message 7001 can read it
     * through getCount and reset it through setCount.
     */
    private int count;

    /**
     * Starts true so that the first messages scroll into view. It is set false only when a scroll
     * settles with more rows below.
     */
    private boolean isBottom = true;

    public void setCardClick(OnClickListener onClickListener) {
        livebottom.setCardClick(onClickListener);
    }

    public void setSharedClick(OnClickListener onClickListener) {
        livebottom.setSharedClick(onClickListener);
    }

    public interface PreviewImg {
        void onPreviewImg(String url);
    }


    public void setPreviewImg(PreviewImg previewImg) {
        this.previewImg = previewImg;
    }

    public interface msgOption {
        void onShowDialog();
    }

    public void setMsgOption(msgOption msgOption) {
        this.msgOption = msgOption;
    }

    public void setMsgHandler(Handler msgHandler) {
        this.msgHandler = msgHandler;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public LiveBottomOption(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveBottomOption(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveBottomOption(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout must be inflated before any findViewById, and colors must be filled before the
     * adapter binds its first row.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.live_bottom, this);
        zanview = (LoveIconView) findViewById(R.id.zanview);
        livebottom = (LiveBotttom) findViewById(R.id.live_bottom);
        livegood = (LiveGoodModel) findViewById(R.id.livegood);
        sw_chat = (SwipeRecyclerView) findViewById(R.id.sw_chat);
        msg_more = (ImageView) findViewById(R.id.msg_more);
        enter = (HintView) findViewById(R.id.enter);
        check = (HintView) findViewById(R.id.check);
        interact = (InteractionView) findViewById(R.id.interact);
        bottomContent = (LinearLayout) findViewById(R.id.bottom_content);
        livebottom.initLoveClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                count++;
                if (msgHandler != null) {
                    Message message = msgHandler.obtainMessage();
                    message.what = 7001;
                    // Dropping any pending 7001 before sending turns this into a debounce. Five
                    // taps within one second yield one message, one second after the last tap, and
                    // by then count has grown by five.
                    msgHandler.removeMessages(7001);
                    msgHandler.sendMessageDelayed(message, 1000);
                }
                zanview.addLoveIcon();
            }
        });
        chatRoomUi.initColor(colors, colorPrefix);
        initChatRoomMsg();
        sw_chat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:    //滑动中
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:    //滑动完
                        // canScrollVertically(1) is false once the last row is fully visible, so
                        // reaching the end clears the indicator as well as marking the list as at
                        // bottom.
                        if (sw_chat.canScrollVertically(1)) {
                            isBottom = false;
                        } else {
                            isBottom = true;
                            hideMoreMessage();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:    //惯性滑动
                        break;
                }
            }
        });


        msg_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the list as at bottom before jumping, so messages that arrive after the
                // click keep auto-scrolling.
                isBottom = true;
                sw_chat.scrollToPosition(msgAdapter.getItemCount() - 1);
                hideMoreMessage();
            }
        });

    }

    private void initSharedInfo() {

        livebottom.initSharedInfo();
    }

    public void showInteractMsg() {
        interact.insertView(new RongLiveMsg());
    }

    private void initChatRoomMsg() {
        sw_chat.setLayoutManager(new LinearLayoutManager(getContext()));
        msgAdapter = new BaseRecyclerAdapter<RongLiveMsg>(mContext, msgList, R.layout.bill_chat_normal) {

            @Override
            public void convert(BaseRecyclerHolder holder, RongLiveMsg item, int position, boolean isScrolling) {
                // ColorIndex advances on every bind, including rebinds while scrolling, so a row's
                // color follows bind order rather than its position in msgList.
                chatRoomUi.mutilChatUi(holder, item, colors, ColorIndex, colorPrefix);
                if (ColorIndex == colors.size() - 1) {
                    ColorIndex = 0;
                } else {
                    ColorIndex++;
                }
            }


        };
        ((SimpleItemAnimator) sw_chat.getItemAnimator()).setSupportsChangeAnimations(false);

        sw_chat.setAdapter(msgAdapter);

    }

    /**
     * With 10 messages shown and the user scrolled up, the 11th is inserted at index 10, the list
     * stays where it is and msg_more appears. At the bottom, the list instead scrolls to index 10.
     */
    public void addMsg(RongLiveMsg rongLiveMsg) {
        msgList.add(rongLiveMsg);
        if (isBottom) {
            hideMoreMessage();
            msgAdapter.notifyItemInserted(msgList.size() - 1);
            sw_chat.scrollToPosition(msgAdapter.getItemCount() - 1);
        } else {
            showMoreMessage();
            msgAdapter.notifyItemInserted(msgList.size() - 1);
        }
    }

    private void showMoreMessage() {
        msg_more.setVisibility(VISIBLE);
    }

    private void hideMoreMessage() {
        msg_more.setVisibility(GONE);
    }

    /**
     * Appends silently. This suits batches: add many messages, then call notifyMsgList once.
     */
    public void addMsgNoRefresh(RongLiveMsg rongLiveMsg) {
        msgList.add(rongLiveMsg);
    }

    /**
     * Rebinds everything and jumps to the last row whatever isBottom currently holds.
     */
    public void notifyMsgList() {
        msgAdapter.notifyDataSetChanged();
        sw_chat.scrollToPosition(msgAdapter.getItemCount() - 1);
    }

    public void initOptionCallBack(LiveGoodModel.HopeToUp hopeToUp) {
        livegood.setHopeToUp(hopeToUp);
    }

    /**
     * The given option is captured by the chat button's listener and called on each tap.
     */
    public void initSendMsgClick(msgOption option) {
        livebottom.livebottom_chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                option.onShowDialog();
            }
        });
    }

    /**
     * A null bean, or one without coverImg, shows the ask view instead of a product. The start
     * price is truncated by intValue, so 128.5 becomes 128. For DARK_AUCTION (any case) the markup
     * is parsed, the countdown comes from auctionSpLusTime and hasDownCount is false. Any other
     * buyWay keeps markup 0, uses surpLusTime and passes hasDownCount true.
     */
    public void initAuctionGood(AuctionGoodDomain bean, CountDownDiaLog countDownDiaLog, Handler handler, LiveGoodModel.onBidPrice onBidPrice, VerticalLiveViewPager verticalLiveViewPager, SmartRefreshLayout smartRefreshLayout) {
        livegood.initOption();
        if (bean == null || bean.coverImg == null) {
            livegood.showAsk();
            livegood.resetLhState();
        } else {
            livegood.showAuctionGood();
            int markupPrice = 0;
            BigDecimal startPrice = new BigDecimal(bean.startPrice);    //起拍价
            int startPriceInt = startPrice.intValue();
            long downCount = 0;
            boolean hasDownCount = false;
            if ("DARK_AUCTION".equalsIgnoreCase(bean.buyWay)) {
                BigDecimal price = new BigDecimal(bean.markupPrice);
                markupPrice = price.intValue();
                hasDownCount = false;
                downCount = bean.auctionSpLusTime;
            } else {
                downCount = bean.surpLusTime;
                hasDownCount = true;
            }
            livegood.initGoodInfo(bean.prdName, bean.coverImg, bean.quality);
            livegood.showAuctionGoodModel(hasDownCount, startPriceInt, markupPrice, downCount);
            // The numeric id is turned into a String with + "" for both the touch handler and the
            // bid callback.
            livegood.initGoodTouch(bean.auctionGoodsId + "", countDownDiaLog, handler, verticalLiveViewPager, smartRefreshLayout);
            livegood.setOnBidPrice(onBidPrice, bean.auctionGoodsId + "");
            livegood.setAuctionGoodImgClick(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (previewImg != null) {
                        previewImg.onPreviewImg(bean.coverImg);
                    }
                }
            });
        }
    }

    public void updateAuctionGoodModel(int startPriceInt) {
        livegood.updateAuctionGoodModel(startPriceInt);
    }

    /**
     * A null bean switches the panel to its empty state. Otherwise the panel is filled from the
     * bean and the cover image opens the preview.
     */
    public void initFixedGood(StoreGoodInfoCopy bean) {
        if (bean == null) {
            livegood.showNone();
        } else {
            livegood.initFixedGood(bean);
            livegood.setFixedGoodImgClick(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (previewImg != null) {
                        previewImg.onPreviewImg(bean.coverImg);
                    }
                }
            });
        }


    }

    /**
     * The same type code drives both the button set on the bar and the ask mode of the goods
     * panel.
     */
    public void initLiveType(int type) {
        livebottom.liveType(type);
        livegood.initAskType(type);
    }

    /**
     * Only the LiveBotttom bar is hidden; the chat list and goods panel stay visible.
     */
    public void hideBottom() {
        livebottom.setVisibility(GONE);
    }

    public void updataCardCount(String good_count) {
        livebottom.updateCardGoodCount(good_count);
    }


}
