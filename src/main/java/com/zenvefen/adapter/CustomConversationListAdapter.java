package com.zenvefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallPhoneHelper;
import com.zenvefen.Im.ConnectOldImMsg;
import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.CustomizeMessage;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * 会话列表界面的 ConversationListAdapter
 *
 */
public class CustomConversationListAdapter extends ConversationListAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private String myUid;

    /**
     * The user id is read once here, but bindView also reads it again directly from the
     * application.
     */
    public CustomConversationListAdapter(Context context) {
        super(context);
        myUid = MainApplication.getInstance().getRongUserID();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 提供 position 对应的 itemId，为空时返回 0。
     *
     * @param position 位置
     * @return Item Id
     */
    @Override
    public long getItemId(int position) {
        UIConversation uiConversation = (UIConversation) getItem(position);
        // The hash code is only as stable as UIConversation.hashCode; a null item gives 0.
        return uiConversation == null ? 0 : uiConversation.hashCode();
    }

    /**
     * 创建会话列表的 Item View，并缓存其中的控件。
     *
     * @param context   Context.
     * @param position  位置
     * @param viewGroup ViewGroup
     * @return 会话列表的 Item View
     */
    @Override
    protected View newView(Context context, int position, ViewGroup viewGroup) {
        View result = mInflater.inflate(R.layout.rc_new_item_conversation, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.layout = findViewById(result, R.id.rc_item_conversation);
        holder.leftImageLayout = findViewById(result, R.id.rc_item1);
        holder.leftUnReadView = findViewById(result, R.id.rc_unread_view_left);
        holder.leftImageView = (AsyncImageView) findViewById(result, R.id.rc_left);
        holder.tv_text = findViewById(result, R.id.tv_text);
        holder.unReadMsgCount = findViewById(result, R.id.rc_unread_message);
        holder.tv_time = findViewById(result, R.id.tv_time);
        holder.tv_name = findViewById(result, R.id.tv_name);
        result.setTag(holder);
        return result;
    }


    /**
     * 呈现会话列表的 Item 内容。
     *
     * @param view     通过 newView(Context, int, ViewGroup) 创建的 Item Root View
     * @param position 位置
     * @param data     会话列表的UIConversation 数据
     */
    @Override
    protected void bindView(View view, int position, UIConversation data) {

        ViewHolder holder = (ViewHolder) view.getTag();

        UIConversation uiConversation = data;

        // The result is discarded and the type branch below is empty, so neither one changes what
        // is shown.
        RongContext.getInstance().getConversationTemplate(uiConversation
                .getConversationType().getName());

        if (uiConversation.getConversationType() == Conversation.ConversationType.GROUP ||
                uiConversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
        } else {
        }

        holder.leftImageLayout.setVisibility(View.VISIBLE);

        if (uiConversation.getUnReadMessageCount() > 0) {
            holder.leftUnReadView.setVisibility(View.VISIBLE);
            setUnReadViewLayoutParams(holder.leftUnReadView, uiConversation.getUnReadType());

            // For non-counting reminders the whole unread indicator is hidden, even though the
            // layout params were just set.
            if (uiConversation.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                holder.unReadMsgCount.setVisibility(View.VISIBLE);
                if (uiConversation.getUnReadMessageCount() > 99) {
                    holder.unReadMsgCount.setText("99+");
                } else {
                    holder.unReadMsgCount.setText(Integer.toString(uiConversation.getUnReadMessageCount()));
                }
            } else {
                holder.leftUnReadView.setVisibility(View.GONE);
            }
        } else {
            holder.leftUnReadView.setVisibility(View.GONE);
        }

        // Name and text are cleared first: any failure below, from a cast, parse, or null field, is
        // caught and leaves them empty rather than showing a recycled row's values.
        holder.tv_name.setText("");
        holder.tv_text.setText("");
        try {
            MessageContent msg = uiConversation.getMessageContent();
            String content;

            if (msg instanceof TextMessage) {
                content = ((TextMessage) uiConversation.getMessageContent()).getContent();
            } else {
                // Every non-text message is assumed to be a CustomizeMessage; anything else throws
                // ClassCastException and lands in the catch.
                content = ((CustomizeMessage) uiConversation.getMessageContent()).getContent();
            }

            JSONObject jsonObject = JSONObject.parseObject(content.toString());
            if (jsonObject.get("toHeadUrl") != null && !jsonObject.get("toHeadUrl").toString().trim().equals("")) {
                holder.leftImageView.setAvatar(jsonObject.get("toHeadUrl").toString()
                        , R.drawable.homehead);
            } else {
                holder.leftImageView.setAvatar((String) null
                        , R.drawable.homehead);
            }

            // This second avatar assignment always overrides the toHeadUrl avatar chosen just
            // above.
            ConnectOldImMsg connectOldImMsg = JsonUtil.toObject(content, ConnectOldImMsg.class);
            // When the sender id is the current user, the other party's avatar and name are shown;
            // otherwise the sender's own are shown.
            if (MainApplication.getInstance().getRongUserID().equalsIgnoreCase(
                    connectOldImMsg.IM_UID)) {
                holder.leftImageView.setAvatar(checkPicUrl(connectOldImMsg.toHeadUrl)
                        , R.drawable.homehead);
            } else {
                holder.leftImageView.setAvatar(checkPicUrl(connectOldImMsg.HEAD_URL)
                        , R.drawable.homehead);
            }
            ConnectOldImMsg.MSGBean tb = connectOldImMsg.MSG;
            holder.tv_time.setText(DateFormat.time2str(uiConversation.getUIConversationTime() + "", null));
            if (connectOldImMsg.IM_UID.equalsIgnoreCase(myUid)) {
                holder.tv_name.setText(connectOldImMsg.toUser);
            } else {
                holder.tv_name.setText(connectOldImMsg.myShopName);
            }

            // getExtra may be null, which throws and skips the preview text.
            if (msg instanceof TextMessage && (((TextMessage) msg).getExtra().equals("Enmjo"))
            ) {
                String contentTmp = tb.content;
                if (contentTmp.contains("bbh_")) {
                    // The code after the "bbh_" prefix is 1-based: "bbh_1" maps to emojiStr[0]. A
                    // value that is not a number, or is out of range, throws.
                    int emojiPosition = Integer.valueOf(contentTmp.replace("bbh_", ""));
                    holder.tv_text.setText("[" + CallPhoneHelper.emojiStr[emojiPosition - 1] + "]");
                }
                holder.tv_text.setTextColor(RongContext.getInstance().getResources().getColor(R.color.tx_80));
            } else if (tb.isImg) {
                holder.tv_text.setText("[图片]");
                holder.tv_text.setTextColor(RongContext.getInstance().getResources().getColor(R.color.tx_80));
            } else if (tb.isPostCard) {
                holder.tv_text.setText("[商品咨询]");
                holder.tv_text.setTextColor(RongContext.getInstance().getResources().getColor(R.color.tx_80));
            } else {
                holder.tv_text.setText(tb.content);
                holder.tv_text.setTextColor(RongContext.getInstance().getResources().getColor(R.color.tx_80));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a full URL from a relative path. "a.jpg" gets the base plus "/ossFile/a.jpg", "/a.jpg"
     * gets "ossFile/a.jpg", paths containing "oss" go straight under the base, and null gives "".
     */
    public static String checkPicUrl(String str_url) {
        if (str_url == null) return "";
        str_url = str_url.startsWith("http") ? str_url :
                (str_url.contains("oss") ? "http://files.example/" + str_url :
                        (str_url.startsWith("/") ? "http://files.example/ossFile" + str_url :
                                "http://files.example/ossFile/" + str_url));
        return str_url;
    }

    class ViewHolder {
        /**
         * 根布局
         */
        View layout;

        /**
         * 左边 View
         */
        View leftImageLayout;
        View leftUnReadView;
        AsyncImageView leftImageView;

        /**
         * 内容
         */
        TextView tv_text;
        TextView unReadMsgCount;
        TextView tv_time;
        TextView tv_name;
    }
}
