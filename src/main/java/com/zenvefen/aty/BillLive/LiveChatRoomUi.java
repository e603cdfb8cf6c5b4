/*
 * Builds the styled text and background for each chat row in a live room, working on the views
 * held by a BaseRecyclerHolder. setChatUi renders a RongCustomMsg chosen by its extra field, and
 * mutilChatUi renders a RongLiveMsg chosen by its msgType field. Each branch sets a background,
 * either through setDireUi or a fixed colour, and sets padding through setViewPadding. It then
 * builds a SpannableStringBuilder, colouring the sender part from the colors list and the body
 * from the shared color prefix. Some branches replace a leading placeholder character with an icon
 * through addDrawableInText. colors.get(position1) needs position1 below the list size, and
 * initColor appends twelve entries.
 */
package com.zenvefen.aty.BillLive;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.RongCustomMsg;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.widget.MyImageSpan;
import com.zenvefen.widget.RoundLinealayout;

import java.util.List;

public class LiveChatRoomUi {
    /**
     * Pixel sizes are computed once per instance from the application context, so MainApplication
     * must already be set up when this class is constructed. padding15Px is the wide padding and
     * padding3Px the narrow left padding used by setViewPadding.
     */
    int padding15Px = AppUtils.dpToPx(MainApplication.getInstance().getBaseContext(), 15.0F);
    int padding3Px = AppUtils.dpToPx(MainApplication.getInstance().getBaseContext(), 3.0F);
    /**
     * Top and bottom padding that setViewPadding applies to every bubble it touches.
     */
    int verticalPaddingPx = AppUtils.dpToPx(MainApplication.getInstance().getBaseContext(), 3.0F);

    /**
     * The stored uid is read once at construction and compared with bid senders in the bidRecord
     * case, so an existing instance does not see a later change of the stored value.
     */
    private String uid = SharePreferenceUtils.getString(MainApplication.getInstance().getApplicationContext(), "uid");
    /**
     * Renders one RongCustomMsg into tv_text. "FFFFFF" is appended to color before
     * Color.parseColor, so color must give a form that method accepts, such as "#" or "#" plus two
     * alpha digits, or parsing throws. A switch on a null extra throws, and an extra that matches
     * no case leaves the text set to null.
     */
    public void setChatUi(BaseRecyclerHolder holder, RongCustomMsg messageContent, List<Integer> colors, int position1,String color) {
        //占位字符"1", 之后被图标替换
        int position=1;
        TextView tv_name = ((TextView) holder.getView(R.id.tv_name));
        TextView tv_text = ((TextView) holder.getView(R.id.tv_text));
        RoundLinealayout rLlMsg = ((RoundLinealayout) holder.getView(R.id.rll_msg));

        String content = messageContent.getMsg();
        SpannableStringBuilder spannableString = null;
        // Branches that do not call setDireUi set the background themselves, and only
        // purchaseSuccess writes tv_name.
        switch (messageContent.extra) {
            case "gg":
                rLlMsg.setBackgroundColor(Color.parseColor("#66000000"));
                spannableString = new SpannableStringBuilder(content);
                // A single span covers the whole message, so the body takes the colour built from
                // the prefix.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "chatRoom":
                // Messages with isDire equal to 1 get the highlighted background and a literal
                // prefix before the name.
                setDireUi(rLlMsg, messageContent.isDire == 1);
                //设置内容

                String text = null;
                if (messageContent.getIsDire() == 1) {
                    text = "导播 " + messageContent.getName();
                } else {
                    text = messageContent.getName();
                }
                // The separator is part of text, so the name colour from 0 to text.length() also
                // covers the colon and spaces, and the body span starts exactly where content
                // begins.
                text = text + ":  ";
                spannableString = new SpannableStringBuilder(text + content);
                spannableString.setSpan(new ForegroundColorSpan(colors.get(position1)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), text.length(), text.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "purchaseSuccess":
                // A drawable replaces the colour background here. The buyer name goes into
                // tv_name, while tv_text shows the fixed prefix plus the product name in one
                // colour.
                rLlMsg.setBackground(MainApplication.getInstance().getDrawable(R.drawable.bill_get));
                String textbp = "成功中拍商品 " + messageContent.PRD_NAME;
                tv_name.setText(messageContent.getBOSS_NAME());

                spannableString = new SpannableStringBuilder(textbp);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), 0, textbp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "plzExplain":
                //设置内容
                rLlMsg.setBackgroundColor(Color.parseColor("#66000000"));
                String tt_name = messageContent.getName();
                // The leading digit from position is only a one-character placeholder. With name
                // "Ann" and content "hi" the text is "1  Annhi": the name colour spans 1 to 6 (two
                // spaces plus the name) and the body colour spans 6 to 8.
                spannableString = new SpannableStringBuilder(position + "  " + tt_name + content);
                spannableString.setSpan(new ForegroundColorSpan(colors.get(position1)), position, position + 2 + tt_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), position + 2 + tt_name.length(), position + 2 + tt_name.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This must run after the builder is filled, because the image span covers the
                // placeholder at index 0 to 1.
                addDrawableInText(0, 1, R.drawable.bill_ask, spannableString);
                break;
        }
        tv_text.setText(spannableString);

    }


    /**
     * Renders one RongLiveMsg with the same colour and placeholder conventions as setChatUi. A
     * null msgType is first replaced with chatRoom on the message object itself, so the caller's
     * message is changed. Unknown types reach default and clear the text.
     */
    public void mutilChatUi(BaseRecyclerHolder holder, RongLiveMsg messageContent, List<Integer> colors, int position1,String color) {
        //占位字符"1", 之后被图标替换
        int position=1;
        TextView tv_name = ((TextView) holder.getView(R.id.tv_name));
        TextView tv_text = ((TextView) holder.getView(R.id.tv_text));
        RoundLinealayout rLlMsg = ((RoundLinealayout) holder.getView(R.id.rll_msg));

        SpannableStringBuilder spannableString ;
        if (messageContent.msgType == null) {
            messageContent.msgType = "chatRoom";
        }
        switch (messageContent.msgType) {
            case "notice":
                setDireUi(rLlMsg, false);
                setViewPadding(rLlMsg, true, padding15Px);
                spannableString = new SpannableStringBuilder(messageContent.msg);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), 0, messageContent.msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "chatRoom":
                //导播
                if (messageContent.isDiretor) {

                    setDireUi(rLlMsg, true);

                    setViewPadding(rLlMsg, true, padding15Px);

                    String text = "";
                    text = text + "导播  ";
                    spannableString = new SpannableStringBuilder(text + messageContent.msg);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //普通用户
                } else {

                    setDireUi(rLlMsg, false);

                    setViewPadding(rLlMsg, true, padding15Px);
                    String text = "";
                    // The sender label is code and name joined by a hyphen, followed by a colon
                    // separator. The name colour covers 0 to text.length(), and the body colour
                    // runs to the end of the builder.
                    text = messageContent.code + "-" + messageContent.name;
                    text = text + ":  ";
                    spannableString = new SpannableStringBuilder(text + messageContent.msg);
                    spannableString.setSpan(new ForegroundColorSpan(colors.get(position1)), 
                    		0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case "plzExplain":
                //设置内容
                setDireUi(rLlMsg, false);
                // Unlike most branches this uses the narrow left padding, while the end padding
                // stays wide.
                setViewPadding(rLlMsg, false, padding15Px);
                String tt_name = messageContent.code + "-" + messageContent.name;
                String spanString = "  " + messageContent.msg;
                // With label "7-Bo" and msg "ok" the text is "1  7-Bo  ok". The name span runs
                // from 1 to 7 and the body span from 7 to 11, so the two spaces before msg take
                // the body colour.
                spannableString = new SpannableStringBuilder(position + "  " + tt_name + spanString);
                spannableString.setSpan(new ForegroundColorSpan(colors.get(position1)), position, position + 2 + tt_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), 
                		position + 2 + tt_name.length(), position + 2 + tt_name.length() + spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                addDrawableInText(0, 1, R.drawable.bill_ask, spannableString);
                break;
            case "done":
                rLlMsg.setBackgroundColor(Color.parseColor("#FF5756"));
                setViewPadding(rLlMsg, true, padding15Px);
                
                // goodInfo must be non-null. A missing prdName key yields the text "null" through
                // string concatenation.
                tt_name = "" + messageContent.goodInfo.get("prdName");
                
                spanString = "恭喜 " + messageContent.code + "-" + messageContent.name + " 喜提 " + tt_name;
                spannableString = new SpannableStringBuilder(position + "  " + spanString);
                // In the congratulation branches the colors entry spans only indices 1 to 3, the
                // two spaces after the placeholder. Everything from index 3 takes the prefix
                // colour.
                spannableString.setSpan(new ForegroundColorSpan(colors.get(position1)), position, position + 2 + "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), position + 2 + "".length(), position + 2 + "".length() + spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The like icon covers the placeholder at index 0.
                addDrawableInText(0, 1, R.drawable.like, spannableString);
                break;
                
            case "bidRecord":
                setDireUi(rLlMsg, false);
                setViewPadding(rLlMsg, true, padding15Px);

                // The comparison ignores case and uses userId converted to a string, so a null
                // userId becomes the text "null".
                boolean isMy = uid.equalsIgnoreCase("" + messageContent.userId);
                tt_name = "";
                // The sender label is shown only for director bids or the current user's own bids.
                // Anyone else appears under a fixed masked label, and the name colour covers just
                // that label.
                if (messageContent.isDiretor) {
                    tt_name = messageContent.code + "-" + messageContent.name;
                } else if (isMy) {
                    tt_name = messageContent.code + "-" + messageContent.name;
                } else {
                    tt_name += "xxx";
                }
                spanString = tt_name + "  出价  " + messageContent.msg;
                spannableString = new SpannableStringBuilder(spanString);
                spannableString.setSpan(new ForegroundColorSpan(colors.get(position1)), 0, tt_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), tt_name.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
                
            // Rendered the same way as done: the same background, padding, text layout and icon.
            case "transferDone":
                rLlMsg.setBackgroundColor(Color.parseColor("#FF5756"));
                setViewPadding(rLlMsg, true, padding15Px);
                tt_name = "" + messageContent.goodInfo.get("prdName");
                
                spanString = "恭喜 " + messageContent.code + "-" + messageContent.name + " 喜提 " + tt_name;
                spannableString = new SpannableStringBuilder(position + "  " + spanString);
                spannableString.setSpan(new ForegroundColorSpan(colors.get(position1)), position, position + 2 + "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), position + 2 + "".length(), position + 2 + "".length() + spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                addDrawableInText(0, 1, R.drawable.like, spannableString);
                break;
                
            case "deal":
                rLlMsg.setBackgroundColor(Color.parseColor("#FF5756"));
                setViewPadding(rLlMsg, true, padding15Px);
                // msg follows the name directly, and the whole congratulation text after index 3
                // takes the prefix colour.
                tt_name = "恭喜 " + messageContent.code + "-" + messageContent.name + " " + messageContent.msg;
                spannableString = new SpannableStringBuilder(position + "  " + tt_name);
                spannableString.setSpan(new ForegroundColorSpan(colors.get(position1)), position, position + 2 + "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), position + 2 + "".length(), position + 2 + "".length() + tt_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                addDrawableInText(0, 1, R.drawable.like, spannableString);
                break;
            //修改实际价格
            case "productPriceUpdate":
                //设置内容
                setDireUi(rLlMsg, false);
                // Narrow left padding, with the price icon at index 0 and the message after the
                // two spaces.
                setViewPadding(rLlMsg, false, padding15Px);
                tt_name = messageContent.msg;
                spannableString = new SpannableStringBuilder(position + "  " + tt_name);
                spannableString.setSpan(new ForegroundColorSpan(colors.get(position1)), position, position + 2 + "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), 
                		position + 2 + "".length(), position + 2 + "".length() + tt_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                addDrawableInText(0, 1, R.drawable.bill_price, spannableString);
                break;
                
            case "productOnSale":
                setDireUi(rLlMsg, false);
                setViewPadding(rLlMsg, true, padding15Px);
                spanString = "商家上架了 " + messageContent.msg;
                spannableString = new SpannableStringBuilder(spanString);
                // The fixed prefix has its own fixed colour, so position1 is not read in this
                // branch. The body span ends at prefix length plus msg length, which is the end of
                // the builder.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9314")), 0, "商家上架了 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color+"FFFFFF")), "商家上架了 ".length(), "商家上架了 ".length() + messageContent.msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            default:
                spannableString=null;
        		break;
        }
        tv_text.setText(spannableString);

    }


    //插入图片
    public Spannable addDrawableInText(int start, int end, int resID, Spannable sp) {
        // Loads the drawable from application resources and bounds it to its intrinsic size,
        // because image spans measure the drawable by its bounds. It then sets a MyImageSpan over
        // start to end on sp, changing sp in place and also returning it. Callers pass 0 and 1 to
        // cover the one-character placeholder.
        Drawable drawable = MainApplication.getInstance().getResources().getDrawable(resID);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        MyImageSpan span = new MyImageSpan(drawable);
        sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


    //颜色模式
    public void initColor(List<Integer> colors,String color) {
        // Appends twelve colours in a fixed order, so indexes 0 to 11 map to these values, each
        // prefixed with color. Calling it again on the same list appends duplicates rather than
        // replacing them.
        colors.add(Color.parseColor(color+"F9DA74"));
        colors.add(Color.parseColor(color+"EAFFCE"));
        colors.add(Color.parseColor(color+"89F6FF"));
        colors.add(Color.parseColor(color+"FCD2D2"));
        colors.add(Color.parseColor(color+"FD932D"));
        colors.add(Color.parseColor(color+"FF3D58"));
        colors.add(Color.parseColor(color+"FF9415"));
        colors.add(Color.parseColor(color+"FFE2B9"));
        colors.add(Color.parseColor(color+"7C99F7"));
        colors.add(Color.parseColor(color+"AD8D57"));
        colors.add(Color.parseColor(color+"5F7795"));
        colors.add(Color.parseColor(color+"FF9314"));
    }

    /**
     * 设置消息体的背景颜色
     *
     * @param rll
     */
    public void setDireUi(RoundLinealayout rll, boolean isDire) {
        // A null layout is ignored. Otherwise the background is one of two fixed colours, and
        // directors get the highlighted one.
        if (rll == null) {
            return;
        }

        if (isDire) {
            rll.setBackgroundColor(Color.parseColor("#CCFF9314"));

        } else {
            rll.setBackgroundColor(Color.parseColor("#80000000"));
        }
    }

    /**
     * Left padding is padding15Px when isleftPadding is true and padding3Px otherwise. endPadding
     * goes on the right, and verticalPaddingPx on top and bottom.
     */
    private void setViewPadding(RoundLinealayout roundLinealayout, boolean
            isleftPadding, int endPadding) {
        int lp = !isleftPadding ? padding3Px : padding15Px;
        int vp = verticalPaddingPx;
        roundLinealayout.setPadding(lp, vp, endPadding, vp);
    }

   
}
