/*
 * Chat view provider registered through ProviderTag for GoodItem messages, drawn centred with read
 * state and no portrait or progress. newView inflates the row layout and stores its image and text
 * views in a ViewHolder set as the view's tag. bindView takes that holder back for each message,
 * and the summary methods give a fixed label for conversation lists.
 */
package com.zenvefen.Im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvefen.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = GoodItem.class,
        showReadState = true,
        showPortrait = false,
        centerInHorizontal = true,
        showProgress = false,
        showSummaryWithName = false
)
public class GoodItemProvider extends IContainerItemProvider.MessageProvider<GoodItem> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the layout params of the layout's root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_custom_msg, null);
        ViewHolder holder=new ViewHolder();
        holder.img_good = (ImageView) view.findViewById(R.id.img_good);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, GoodItem content, UIMessage message) {
        // The cast holds only for views made by newView, which set this tag.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Context context = v.getContext();
    }

    /**
     * 当点击消息时执行
     *
     * @param view       触发点击的View
     * @param position   触发点击的消息的位置
     * @param content    触发点击的消息的内容
     * @param message    触发点击的消息
     */
    @Override
    public void onItemClick(View view, int position, GoodItem content, UIMessage message) {
    }

    @Override
    public Spannable getContentSummary(GoodItem data) {
        // Returns null; the Context overload below supplies the actual summary text.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, GoodItem data) {
        // The same label is used for every goods message, whatever the ids in data.
        return new SpannableString("商品咨询");
    }

    private static class ViewHolder {
        ImageView img_good;
        TextView tv_name;
    }
}
