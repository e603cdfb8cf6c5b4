/*
 * Builds the header overlay of a live room from one inflated layout, caching its child views.
 * Callers fill it through initHead with a LiveInfo, update the viewer count through updataHeadIn
 * or updataHead, and fill the ad strip through initAdLive. The feed button opens an anchored
 * popup. One popup item leads to a text-entry dialog and the other goes straight to the Feed
 * listener, so setOnFeed must be called before those taps for them to reach anything. The latest
 * viewer count is kept in userInCount for callers to read back.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.CallBack.AdCallBack;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.AppUtils;
import com.zenvefen.domain.Ban;
import com.zenvefen.domain.LiveDetail;
import com.zenvefen.domain.LiveInfo;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.math.BigDecimal;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LiveHeadOption extends FrameLayout {


    private ImageView feed;
    private TextView livehead_enter;
    private ImageView cs;
    private FlexboxLayout fl_ad;
    private TextView head_name;
    private RoundedImageView head;
    private ShadowTextView head_tag;
    private TextView headCount;
    private MoreTextView moreTxt;
    /**
     * Public and not touched again in this class after lookup, so outside code shows, hides or
     * fills these views directly.
     */
    public LinearLayout livehead_top_info;
    public ImageView livehead_top_image;
    private RoundRelativeLayout rll_option;
    public ImageView close;
    private BbhLiveRemind remind;
    /**
     * Recreated on each feed tap and kept so that a tap while it is still showing can be ignored.
     */
    private EasyPopup mCirclePop;
    /**
     * Receiver for both popup actions; while null, those actions only close their popup or dialog.
     */
    private Feed onFeed;

    /**
     * Latest viewer count, written by initLiveCount and updataHeadIn; it stays 0 until one of the
     * count updates runs.
     */
    private long userInCount = 0;


    public LiveHeadOption(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveHeadOption(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveHeadOption(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public long getUserInCount() {
        return userInCount;
    }

    public void setOnFeed(Feed onFeed) {
        this.onFeed = onFeed;
    }

    public void setCsClick(View.OnClickListener onClickListener) {
        UIHelper.preventRepeatedClick(cs, onClickListener);
    }

    public void initEnterClick(View.OnClickListener onClickListener) {
        livehead_enter.setOnClickListener(onClickListener);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout directly, so every findViewById below
        // searches the new children.
        LayoutInflater.from(context).inflate(R.layout.livehead, this);
        feed = (ImageView) findViewById(R.id.feed);
        livehead_enter = (TextView) findViewById(R.id.livehead_enter);
        cs = (ImageView) findViewById(R.id.cs);
        fl_ad = (FlexboxLayout) findViewById(R.id.fl_ad);
        head = (RoundedImageView) findViewById(R.id.head);
        head_name = (TextView) findViewById(R.id.head_name);
        head_tag = (ShadowTextView) findViewById(R.id.head_tag);
        headCount = (TextView) findViewById(R.id.head_count);
        moreTxt = (MoreTextView) findViewById(R.id.moreTxt);

        livehead_top_info = (LinearLayout) findViewById(R.id.livehead_top_info);
        livehead_top_image = (ImageView) findViewById(R.id.livehead_top_image);
        close = (ImageView) findViewById(R.id.close);
        rll_option = (RoundRelativeLayout) findViewById(R.id.rll_option);

        remind = (BbhLiveRemind) findViewById(R.id.remind);

        // Runs last because the listener it sets needs the feed view found above.
        initClick();
    }

    public void initRemind(String type) {
        remind.initLiveType(type);
    }

    private void initClick() {
        UIHelper.preventRepeatedClick(feed, new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAskDialog(feed);
            }
        });
    }


    private void showAskDialog(ImageView feed) {
        // A popup still showing blocks a second one; once it is dismissed, the next tap builds a
        // fresh popup and replaces the field.
        if (mCirclePop != null && mCirclePop.isShow()) {
            return;
        }

        mCirclePop = new EasyPopup(getContext())
                .setContentView(R.layout.layout_feed)
                .setBackgroundDimEnable(false)
                .setFocusAndOutsideEnable(true)
                .createPopup();

        // The cast means the root of layout_feed must be a FrameLayout, or this line throws
        // ClassCastException.
        FrameLayout contentView = (FrameLayout) mCirclePop.getContentView();
        LinearLayout ll_fk = contentView.findViewById(R.id.ll_fk);
        LinearLayout ll_jb = contentView.findViewById(R.id.ll_jb);

        ll_fk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, then the input dialog opens; the ll_jb item below
                // skips the dialog and calls onJbMoreInfo directly.
                mCirclePop.dismiss();
                showJBDialog();
            }
        });

        ll_jb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCirclePop.dismiss();
                if (onFeed != null)
                    onFeed.onJbMoreInfo();
            }
        });

        // below the anchor, offset to the left
        mCirclePop.showAtAnchorView(feed, 2, 1, AppUtils.dpToPx(getContext(), 40),
                0);
    }

    /**
     * Public so callers can open the input dialog without the popup. cancelable(false) stops back
     * presses and outside taps from closing it, so only cancel or a non-empty confirm dismisses
     * it.
     */
    public void showJBDialog() {
        MaterialDialog builder = new MaterialDialog.Builder(getContext())
                .customView(R.layout.layout_feed_dialog, false)
                .cancelable(false)
                .build();
        View customView = builder.getCustomView();
        TextView tv_cancel = (TextView) customView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) customView.findViewById(R.id.tv_confirm);
        EditText ed_content = (EditText) customView.findViewById(R.id.ed_content);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces counts as empty: "  " becomes
                // "" and shows the prompt while the dialog stays open.
                String content = ed_content.getText().toString().trim();
                if (content.length() <= 0) {
                    UIHelper.showMsg("请填写要反馈的内容");
                    return;
                }
                // With no Feed listener the text is dropped, but the dialog still closes.
                if (onFeed != null)
                    onFeed.onFeed(content);
                builder.dismiss();

            }
        });
        builder.show();
    }


    private void initHeadImg(String img) {
        GlideUtils.homeHead(getContext(), img, head);
    }

    private void initLiveName(String name) {
        head_name.setText(name);
    }

    private void initTag(String tag) {
        head_tag.setText(tag);
    }

    private void initLiveCount(String userIns) {
        // BigDecimal accepts decimal text and longValue drops the fraction, so "1234" gives 1234
        // and "12.9" gives 12. Text that is not a number throws NumberFormatException before the
        // label changes.
        userInCount = new BigDecimal(userIns).longValue();
        headCount.setText(userIns + "人观看");
    }

    public void initNotice(String notice) {
        if (notice == null || TextUtils.isEmpty(notice)) {
            moreTxt.setVisibility(GONE);
        } else {
            moreTxt.setVisibility(VISIBLE);
            moreTxt.setContent(notice);
        }
    }

    /**
     * Forces the notice visible whatever initNotice decided; the shown text is whatever was set
     * last, possibly none.
     */
    public void noticeAlwayShow() {
        moreTxt.setVisibility(VISIBLE);
    }

    private void initCS(String type) {
        // Matches exactly, unlike the case-insensitive checks in initHead and initEnter, so a type
        // in other letter case falls to the default image.
        switch (type) {
            case "HUNDRED_SCREENS":
                cs.setImageResource(R.drawable.cs_hun);
                break;
            case "SPECIAL_LIVE":
                cs.setImageResource(R.drawable.cs_fix);
                break;
            default:
                cs.setImageResource(R.drawable.cs_auction);
                break;
        }
    }


    /**
     * Both branches fill the same image, name, icon, tag and notice. Only HUNDRED_SCREENS, in any
     * letter case, hides the enter button; every other type keeps it and gets a background from
     * initEnter.
     */
    public void initHead(LiveInfo liveInfo) {
        String type = liveInfo.type;
        if ("HUNDRED_SCREENS".equalsIgnoreCase(type)) {
            initHeadImg(liveInfo.providerShopInfoImg);
            initLiveName(liveInfo.auctionName);
            initCS(liveInfo.type);
            initHeardTag(liveInfo.heardTag);
            initNotice(liveInfo.broadcastAdContent);
            livehead_enter.setVisibility(GONE);
        } else {
            initHeadImg(liveInfo.providerShopInfoImg);
            initLiveName(liveInfo.auctionName);
            initCS(liveInfo.type);
            initHeardTag(liveInfo.heardTag);
            initNotice(liveInfo.broadcastAdContent);
            initEnter(liveInfo);
        }
    }

    private void initEnter(LiveInfo liveInfo) {
        // BROADCAST in any letter case gets the red gradient; every other type gets the default
        // gradient.
        if ("BROADCAST".equalsIgnoreCase(liveInfo.type)) {
            livehead_enter.setBackgroundResource(R.drawable.shape_markt_gradent_red_14dp);
        } else {
            livehead_enter.setBackgroundResource(R.drawable.shape_markt_gradent_14dp);
        }
    }

    private void initHeardTag(String heardTag) {
        if (heardTag == null || TextUtils.isEmpty(heardTag)) {
            head_tag.setVisibility(GONE);
        } else {
            head_tag.setVisibility(VISIBLE);
            head_tag.setText(heardTag);
        }
    }


    public void updataHeadIn(long inInt) {
        userInCount = inInt;
        // The number is turned into text and routed through initLiveCount, which parses it back,
        // so the label and userInCount agree: 57 gives the label "57" plus the suffix and a count
        // of 57.
        initLiveCount(inInt + "");
    }

    public void updataHead(LiveDetail lv) {
        // Takes the viewer count nested in the detail's auctionRemark, turns it into text and lets
        // initLiveCount parse it back into userInCount.
        initLiveCount(lv.auctionRemark.userIns + "");
    }


    public void pushState() {
        // Hides the whole rll_option block; nothing in this class shows it again.
        rll_option.setVisibility(GONE);
    }

    public void hideEnter() {
        livehead_enter.setVisibility(GONE);
    }

    public void hideCs() {
        cs.setVisibility(GONE);
    }

    public void hideTz() {
        remind.setVisibility(GONE);
    }

    public void initAdLive(Context context, List<Ban> data, AdCallBack event) {
        // Clearing first makes each call replace the previous ads. An empty list leaves the strip
        // empty; otherwise one view is added per Ban, in list order.
        fl_ad.removeAllViews();
        for (Ban ban : data) {
            fl_ad.addView(adView(context, ban, event));
        }
    }

    /**
     * Builds one ad view from live_wgt without attaching it, so the caller adds it to a parent.
     */
    public View adView(Context context, Ban ban, AdCallBack event) {
        FrameLayout view = (FrameLayout) View.inflate(context, R.layout.live_wgt, null);
        GifImageView adText = view.findViewById(R.id.ad_gif);
        String url = ban.getUrl();
        // The suffix test is case-sensitive and checks only the end of the URL: "a.gif" goes to
        // the GIF loader, while "a.GIF" or "a.gif?v=1" goes to the banner loader.
        if (url.endsWith("gif")) {
            GlideUtils.gif(context, url, adText);
        } else {
            GlideUtils.intoBanner(context, url, adText);
        }

        UIHelper.preventRepeatedClick(view, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each view captures its own Ban, so a tap reports the ad that built that view.
                event.onAdCallBack(ban);
            }
        });
        return view;
    }

    /**
     * Receives the results of the feed popup: onFeed gets the trimmed, non-empty dialog text, and
     * onJbMoreInfo fires when the ll_jb item is tapped.
     */
    public interface Feed {
        void onFeed(String com);

        void onJbMoreInfo();
    }
}
