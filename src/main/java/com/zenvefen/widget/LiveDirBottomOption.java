/*
 * Bottom overlay for a live room that stacks a product card (liveDirGood), two alternative bottom
 * bars (liveDirBottom and liveBottom), two hint views, an interaction view and a scrolling chat
 * list. Most public methods forward listeners or data to one of those children. The chat list is
 * owned here: messages go into msgList, the adapter colors each row by cycling through colors, and
 * the isBottom flag decides whether a new message scrolls the list or reveals the msg_more button.
 * setNowType chooses which bar is shown, and the product methods fall back to showNone when given
 * nothing usable.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenvefen.R;
import com.zenvefen.adapter.BaseRecyclerAdapter;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.aty.BillLive.LiveChatRoomUi;
import com.zenvefen.domain.AuctionGoodDomain;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveDirBottomOption extends FrameLayout {
    public LiveDirBotttom liveDirBottom;
    public LiveDirGoodModel liveDirGood;
    private LiveBotttom liveBottom;
    private BaseRecyclerAdapter<RongLiveMsg> msgAdapter;
    /**
     * Backing list shared with msgAdapter; every add must be followed by a notify call on
     * msgAdapter before the list is next laid out, which addMsg does itself and addMsgNoRefresh
     * leaves to notifyMsgList.
     */
    private List<RongLiveMsg> msgList = new ArrayList<>();

    /**
     * Each constructor calls initView after super, by which time the field initializers for
     * colors, separator, chatRoomUi, isBottom and msgList have run despite being declared further
     * down, so initView can use them.
     */
    public LiveDirBottomOption(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveDirBottomOption(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveDirBottomOption(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private ImageView msg_more;
    private Context mContext;
    private SwipeRecyclerView sw_chat;
    private LiveChatRoomUi chatRoomUi = new LiveChatRoomUi();
    private PreviewImg previewImg;
    private msgOption msgOption;
    private onMarketOption onMarketOption;

    public void setPreviewImg(PreviewImg previewImg) {
        this.previewImg = previewImg;
    }

    public void hideBottom() {
        liveDirBottom.setVisibility(View.GONE);
    }

    public void setMsgOption(LiveDirBottomOption.msgOption msgOption) {
        this.msgOption = msgOption;
    }

    public void setOnMarketOption(LiveDirBottomOption.onMarketOption onMarketOption) {
        this.onMarketOption = onMarketOption;
    }

    public void setDirSharedClick(View.OnClickListener onClickListener) {
        liveDirBottom.setSharedClick(onClickListener);
    }

    public void setSharedClick(View.OnClickListener onClickListener) {
        liveBottom.setSharedClick(onClickListener);
    }

    /**
     * Routes taps on both bars' chat entries, tv_cheat and livebottom_chat, to the same option, so
     * the dialog opens whichever bar setNowType left visible; the option is captured here,
     * independent of the msgOption field.
     */
    public void initSendMsgClick(LiveDirBottomOption.msgOption option) {
        liveDirBottom.tv_cheat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                option.onShowDialog();
            }
        });

        liveBottom.livebottom_chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                option.onShowDialog();
            }
        });
    }

    public InteractionView interact;

    /**
     * Hands a new, empty RongLiveMsg to interact; no message content is filled in here.
     */
    public void showInteractMsg() {
        interact.insertView(new RongLiveMsg());
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.live_dir_bottom, this);
        liveDirGood = (LiveDirGoodModel) findViewById(R.id.liveDirGood);
        liveDirBottom = (LiveDirBotttom) findViewById(R.id.liveDirBottom);
        liveBottom = (LiveBotttom) findViewById(R.id.liveBottom);
        msg_more = (ImageView) findViewById(R.id.msg_more);
        sw_chat = (SwipeRecyclerView) findViewById(R.id.sw_chat);
        enter = (HintView) findViewById(R.id.enter);
        check = (HintView) findViewById(R.id.check);
        interact = (InteractionView) findViewById(R.id.interact);
        // Passes the shared colors list and separator to chatRoomUi before the adapter exists; the
        // same list, ColorIndex and separator are given to mutilChatUi on every bind.
        chatRoomUi.initColor(colors, separator);
        initChatRoomMsg();
        // Only the settle to idle updates isBottom; canScrollVertically(1) is true while content
        // remains below, so stopping anywhere above the last row clears isBottom and new messages
        // then stop auto-scrolling.
        sw_chat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://当前状态为停止滚动
                        boolean bottom = sw_chat.canScrollVertically(1);
                        if (bottom) {//尚未滑动到底部
                            isBottom = false;
                        } else {
                            // Reaching the end by hand also hides msg_more, since nothing unseen
                            // is left below.
                            isBottom = true;
                            hideMoreMessage();
                        }
                        break;
                }
            }
        });

        msg_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBottom is set before the jump so messages arriving afterwards keep the list
                // pinned; with 12 items the list scrolls to index 11.
                isBottom = true;
                int itemCount = msgAdapter.getItemCount();
                sw_chat.scrollToPosition(itemCount - 1);
                hideMoreMessage();
            }
        });
    }

    /**
     * Position in colors for the next bound row; it advances on every bind, including rebinds of
     * rows already shown, so a row's color follows bind order rather than its message.
     */
    private int ColorIndex;
    private List<Integer> colors = new ArrayList<>();
    private String separator = "#";
    /**
     * True while the list is taken to be at its last row; it starts true so the first messages
     * auto-scroll.
     */
    private boolean isBottom = true;
    public HintView enter;
    private HintView check;

    private void initChatRoomMsg() {
        sw_chat.setLayoutManager(new LinearLayoutManager(getContext()));
        msgAdapter = new BaseRecyclerAdapter<RongLiveMsg>(mContext, msgList, R.layout.bill_chat_normal) {
            @Override
            public void convert(BaseRecyclerHolder holder, RongLiveMsg item, int position, boolean isScrolling) {
                chatRoomUi.mutilChatUi(holder, item, colors, ColorIndex, separator);
                // Wraps after the last index: with 3 colors ColorIndex runs 0, 1, 2, 0, 1 across
                // successive binds.
                if (ColorIndex == colors.size() - 1) {
                    ColorIndex = 0;
                } else {
                    ColorIndex++;
                }
            }
        };
        ((SimpleItemAnimator) sw_chat.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off just above, so rows notified as changed are redrawn in
        // place without a cross-fade.
        sw_chat.setAdapter(msgAdapter);
    }

    /**
     * Appends one message and notifies only the inserted position, msgList.size() - 1, so a sixth
     * message is index 5. At the bottom it hides msg_more and scrolls to that row; otherwise it
     * shows msg_more and leaves the scroll position alone.
     */
    public void addMsg(RongLiveMsg msg) {
        msgList.add(msg);
        if (isBottom) {
            hideMoreMessage();
            msgAdapter.notifyItemInserted(msgList.size() - 1);
            int itemCount = msgAdapter.getItemCount();
            sw_chat.scrollToPosition(itemCount - 1);
        } else {
            showMoreMessage();
            msgAdapter.notifyItemInserted(msgList.size() - 1);
        }
    }

    private void showMoreMessage() {
        msg_more.setVisibility(View.VISIBLE);
    }

    private void hideMoreMessage() {
        msg_more.setVisibility(View.GONE);
    }

    /**
     * Appends without telling the adapter, for batches; call notifyMsgList afterwards so the
     * adapter sees the new size.
     */
    public void addMsgNoRefresh(RongLiveMsg msg) {
        msgList.add(msg);
    }

    /**
     * Refreshes the list and jumps to the end, whatever isBottom is.
     */
    public void notifyMsgList() {
        msgAdapter.notifyDataSetChanged();
        int itemCount = msgAdapter.getItemCount();
        sw_chat.scrollToPosition(itemCount - 1);
    }

    /**
     * Status 7001 swaps the direct bar for liveBottom, hides its love_main, uses market_card as
     * the cart icon and sends cart taps to onMarketOption.onCheckCard, looked up at tap time so it
     * may be set later. Any other status only changes img_now, to auction_now for 7002 and
     * fixed_now otherwise, and leaves both bars' visibility as it is.
     */
    public void setNowType(int status) {
        if (status == 7001) {
            liveDirBottom.setVisibility(View.GONE);
            liveBottom.setVisibility(View.VISIBLE);
            liveBottom.love_main.setVisibility(View.GONE);
            liveBottom.livebottom_car.setImageResource(R.drawable.market_card);
            liveBottom.rl_cart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMarketOption != null) {
                        onMarketOption.onCheckCard();
                    }
                }
            });
        } else {
            liveDirBottom.img_now.setImageResource(status == 7002 ? R.drawable.auction_now : R.drawable.fixed_now);
        }
    }

    /**
     * A null good or one without coverImg shows the empty state, and any exception from filling
     * the card also falls back to showNone.
     */
    public void initPushAuctionGood(AuctionGoodDomain leadGoodDomain) {
        try {
            if (leadGoodDomain == null || leadGoodDomain.coverImg == null) {
                liveDirGood.showNone();
            } else {
                liveDirGood.initPushAuctionGood(leadGoodDomain);
            }
        } catch (Exception e) {
            liveDirGood.showNone();
        }
    }

    /**
     * Same checks as initPushAuctionGood, plus a cover tap that sends coverImg to previewImg;
     * previewImg is read at tap time, so while it is null the tap does nothing.
     */
    public void initAuctionGood(AuctionGoodDomain leadGoodDomain) {
        try {
            if (leadGoodDomain == null || leadGoodDomain.coverImg == null) {
                liveDirGood.showNone();
            } else {
                liveDirGood.initAuctionGood(leadGoodDomain);
                liveDirGood.setAuctionImageClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (previewImg != null) {
                            previewImg.onPreviewImg(leadGoodDomain.coverImg);
                        }
                    }
                });
            }
        } catch (Exception e) {
            liveDirGood.showNone();
        }
    }

    /**
     * Only a null bean leads to showNone here; there is no coverImg check and no catch, so
     * exceptions from liveDirGood reach the caller.
     */
    public void initPushFixedGood(StoreGoodInfoCopy storeG) {
        if (storeG == null) {
            liveDirGood.showNone();
        } else {
            liveDirGood.initPushFixedGood(storeG);
        }
    }

    /**
     * Fills the fixed-price card and previews bean.coverImg on cover tap; only bean itself is
     * checked, so that path may be null.
     */
    public void initFixedGood(StoreGoodInfoCopy bean) {
        if (bean == null) {
            liveDirGood.showNone();
        } else {
            liveDirGood.initFixedGood(bean);
            liveDirGood.setFixedImageClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewImg != null) {
                        previewImg.onPreviewImg(bean.coverImg);
                    }
                }
            });
        }
    }

    /**
     * Passes whatever onMarketOption holds now, so setOnMarketOption should come before this call
     * for the card to receive it.
     */
    public void initMarketGood(StoreGoodInfoCopy bean) {
        if (bean == null) {
            liveDirGood.showNone();
        } else {
            liveDirGood.initMarketGood(bean, onMarketOption);
            liveDirGood.setFixedImageClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewImg != null) {
                        previewImg.onPreviewImg(bean.coverImg);
                    }
                }
            });
        }
    }

    /**
     * Push variant of initMarketGood with the same null check, listener handoff and cover preview.
     */
    public void initPushMarketGood(StoreGoodInfoCopy bean) {
        if (bean == null) {
            liveDirGood.showNone();
        } else {
            liveDirGood.initPushMarketGood(bean, onMarketOption);
            liveDirGood.setFixedImageClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewImg != null) {
                        previewImg.onPreviewImg(bean.coverImg);
                    }
                }
            });
        }
    }

    /**
     * The count string goes straight to liveBottom, the bar shown for status 7001.
     */
    public void updateCardCount(String count) {
        liveBottom.updateCardGoodCount(count);
    }


    public void setOptionCallBack(LiveDirGoodModel.AuctionOptionCallBack auctionOptionCallBack) {
        liveDirGood.setSendCallBack(auctionOptionCallBack);
    }

    /**
     * This and the next two setters reach only liveDirBottom's buttons, not liveBottom.
     */
    public void initGoodClick(OnClickListener onClickListener) {
        liveDirBottom.setGoodClick(onClickListener);
    }

    public void initNowClick(OnClickListener onClickListener) {
        liveDirBottom.setNowClick(onClickListener);
    }

    public void initOrderClick(OnClickListener onClickListener) {
        liveDirBottom.setOrderClick(onClickListener);
    }

    /**
     * Callback meant for the chat-entry taps wired up by initSendMsgClick.
     */
    public interface msgOption {
        void onShowDialog();
    }

    /**
     * Market callbacks; onCheckCard answers cart taps under status 7001, and the whole object is
     * also handed to liveDirGood by the market methods.
     */
    public interface onMarketOption {
        void onCheckCard();

        void onEndAsk(StoreGoodInfoCopy storeG);
    }

    /**
     * Receives the cover image path when a product cover is tapped.
     */
    public interface PreviewImg {
        void onPreviewImg(String imgPath);
    }
}
