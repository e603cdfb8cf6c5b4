/*
 * Renders chat-room messages and live bid records as colored text rows in a RecyclerView. Each
 * bind picks one of three styles from the message's extra field. Chat lines get a highlighted
 * background when the sender code matches the director ID, bid records get their own background
 * and a price line, and anything else shows the raw message. Colors are built by prefixing six hex
 * digits with the caller's alpha strings. Name colors cycle through a palette index that advances
 * on every bind.
 */
package com.zenvefen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvefen.R;
import com.zenvefen.domain.RongCustomMsg;
import com.zenvefen.widget.RoundLinealayout;

import java.util.List;

public class ImMsgAdapter  extends RecyclerView.Adapter<BaseRecyclerHolder> {
    private Context mContext;
    private  List<RongCustomMsg> mDataList;
    private int mLayoutId;
    private LayoutInflater mInflater;
    /**
     * bgAlpha and textAlpha are prepended to six hex digits before Color.parseColor. Each must
     * therefore be "#" alone or "#" plus two hex digits, giving #RRGGBB or #AARRGGBB; anything
     * else makes parseColor throw IllegalArgumentException.
     */
    String diretorID,bgAlpha,textAlpha;
    List<Integer> colors;
    /**
     * Index into colors for the next ordinary sender's name; it starts at the caller's value and
     * is changed by every bind.
     */
    int ColorIndex;




    public ImMsgAdapter(Context context, List<RongCustomMsg> dataList, Integer layoutId,String diretorID,String bgAlpha,String textAlpha,int ColorIndex,List<Integer> colors) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDataList = dataList;
        this.mLayoutId = layoutId;
        this.diretorID = diretorID;
        this.bgAlpha = bgAlpha;
        this.textAlpha = textAlpha;
        this.ColorIndex = ColorIndex;
        this.colors = colors;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(mLayoutId, parent, false);
        return new BaseRecyclerHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, final int position) {
        RongCustomMsg bean = mDataList.get(position);
        TextView tv_text = holder.getView(R.id.tv_text);
        RoundLinealayout rll_msg = holder.getView(R.id.rll_msg);
        Spannable span = new SpannableStringBuilder("");

        String prefix = "";
        String msg = bean.getMsg();


        if("chatRoom".equals(bean.getExtra())){

            // The director match ignores case, and the director line uses a fixed prefix color
            // instead of the cycling palette.
            if(bean.getCode().equalsIgnoreCase(diretorID)){
                rll_msg.setBackgroundColor(Color.parseColor(bgAlpha + "FD932D"));
                prefix = "导播 "+bean.getCode()+bean.getName()+":  ";
                span = new SpannableStringBuilder( prefix + msg);
                // 设置指定位置文字的颜色
                span.setSpan(new ForegroundColorSpan(Color.parseColor(textAlpha + "FFFCCC")),0,prefix.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor(textAlpha + "FFFFFF")),prefix.length(),prefix.length()+msg.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }else{
                rll_msg.setBackgroundColor(Color.parseColor(bgAlpha +"000000"));
                prefix = bean.getCode()+bean.getName()+":  ";
                // The name prefix spans 0 to prefix.length() and the message spans the rest; e.g.
                // prefix "A1Bob:  " (8 chars) and msg "hi" give spans 0–8 and 8–10.
                span = new SpannableStringBuilder( prefix + msg);
                // 设置指定位置文字的颜色
                span.setSpan(new ForegroundColorSpan(colors.get(ColorIndex)),0,prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor(textAlpha + "FFFFFF")),prefix.length(),prefix.length()+msg.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        else if("productLiveBidRecord".equals(bean.getExtra())){
            rll_msg.setBackgroundColor(Color.parseColor(bgAlpha + "FE623C"));
            // The bid price is converted to int, dropping the fraction, so 120.75 is shown as 120.
            prefix = bean.getSHOP_INFO_NUMBER()+bean.getSHOP_INFO_NAME()+": "+"出价"+ new Double(bean.getBID_PRICE()).intValue();
            span = new SpannableStringBuilder( prefix);
            // 设置指定位置文字的颜色
            span.setSpan(new ForegroundColorSpan(Color.parseColor(textAlpha + "FFFFFF")),0,(prefix ).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        else {
            rll_msg.setBackgroundColor(Color.parseColor(bgAlpha +"000000"));
            prefix = "";
            span = new SpannableStringBuilder(prefix + msg);
            // 设置指定位置文字的颜色
            span.setSpan(new ForegroundColorSpan(Color.parseColor(textAlpha + "FFFFFF")),0,(prefix + msg).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tv_text.setText(span);
        // Advances the palette index after every bound row, in any branch, and wraps at the end;
        // with three colors the index goes 0, 1, 2, 0. A name's color therefore follows bind
        // order, not the row's position.
        if(ColorIndex == colors.size() -1){
            ColorIndex = 0;
        }else{
            ColorIndex++;
        }


    }




    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


}
