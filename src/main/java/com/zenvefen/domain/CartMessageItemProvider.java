package com.zenvefen.domain;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.base.MainApplication;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.MediumBoldTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * showSummaryWithName prefixes the summary from getContentSummary with the sender's name in the
 * conversation list.
 */
@ProviderTag(messageContent = CartMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = false, showReadState = true, showSummaryWithName = true)
public class CartMessageItemProvider extends IContainerItemProvider.MessageProvider<CartMessage> {

    /**
     * Uses the application context, so loading images does not hold on to the activity.
     */
    Context context = MainApplication.getInstance().getBaseContext();

    /**
     * ViewHolder 缓存商品图片、价格和成色视图。
     */
    private static class ViewHolder {

        RoundedImageView img_good;
        MediumBoldTextView tv_price;
        GoodInfoView levelView;
    }

    /**
     * 创建消息 View 内容
     *
     * @param context   Context对象.
     * @param viewGroup 容器的ViewGroup
     * @return 消息内容 View.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with no parent, so layout params from the root of rc_item_card are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_card, null);

        ViewHolder holder = new ViewHolder();
        holder.img_good = (RoundedImageView) view.findViewById(R.id.img_good);
        holder.tv_price = (MediumBoldTextView) view.findViewById(R.id.tv_price);
        holder.levelView = (GoodInfoView) view.findViewById(R.id.levelView);
        // bindView gets the holder back from this tag, so every view it receives must come from
        // newView.
        view.setTag(holder);
        return view;
    }

    /**
     * 绑定消息并显示到 View 中。
     *
     * @param v        消息 Item 的 View 对象.
     * @param position 消息在ListView中的位置.
     * @param content  消息实体类.
     * @param message  消息整体结构.
     */
    @Override
    public void bindView(View v, int position, CartMessage content, UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        // The product card travels as JSON in extra; content is not used for display.
        String extra = content.getExtra();
        // Bad or missing extra JSON, or a null cardItem, clears the recycled view so it does not
        // keep whatever the previous item showed.
        try {
            CardItem cardItem = JsonUtil.toObject(extra, CardItem.class);
            GlideUtils.into(context, cardItem.img, holder.img_good);
            holder.tv_price.setText("¥" + cardItem.price);
            if (cardItem.level != null) {
                holder.levelView.setInfo(cardItem.level);
                holder.levelView.setVisibility(View.VISIBLE);
            } else {
                holder.levelView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.img_good.setImageDrawable(null);
            holder.tv_price.setText("");
            holder.levelView.setVisibility(View.GONE);
        }
    }

    /**
     * 会话列表中显示的消息摘要。
     *
     * @param data Cart消息内容
     * @return 代表消息的 Spannable 类.
     */
    @Override
    public Spannable getContentSummary(CartMessage data) {
        // Every cart message shows the same fixed summary, whatever its payload.
        return new SpannableString("商品咨询");
    }

    /**
     * 点击消息执行事件。
     *
     * @param view    触发点击的 View
     * @param i       消息的位置.
     * @param content 消息的具体信息
     * @param message 消息的整体信息
     */
    @Override
    public void onItemClick(View view, int i, CartMessage content, UIMessage message) {
    }

}
