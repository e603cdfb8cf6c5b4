/*
 * Conversation screen for the Rong IM kit that adds a dismissible product card panel on top of the
 * kit's own conversation view. onCreateView lets the base class build the layout, then binds the
 * card's child views and hides the panel. setPostCardUi fills the image, name and price and links
 * the action button to the caller's callback, and showPostCard toggles the panel. Both must be
 * called only after onCreateView, because the view fields stay null until then.
 */
package com.zenvefen.aty.rong.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvefen.CallBack.SendPostCardCallBack;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

import java.math.BigDecimal;

@SuppressLint("ValidFragment")
public class BBHConversationFragment extends ConversationFragment {

    /**
     * Container whose visibility decides whether the card shows; the fields below are its
     * children.
     */
    private FrameLayout fl_send;
    private RoundedImageView img_send;
    private TextView tv_send_name;
    private TextView tv_send_price;
    private ImageView img_send_close;
    private TextView tv_send_action;

    @Override
    public void onSendToggleClick(View v, String text) {
        super.onSendToggleClick(v, text);
    }



    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout must include the card ids, or findViewById returns null and later calls
        // fail with a NullPointerException.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        view.setBackgroundColor(RongContext.getInstance().getResources().getColor(R.color.bg_f7));

        fl_send = view.findViewById(R.id.fl_send);
        img_send = view.findViewById(R.id.img_send);
        tv_send_name = view.findViewById(R.id.tv_send_name);
        tv_send_price = view.findViewById(R.id.tv_send_price);
        img_send_close = view.findViewById(R.id.img_send_close);
        tv_send_action = view.findViewById(R.id.tv_send_action);
        // Closing only hides the panel and keeps its contents, so showPostCard(true) shows the
        // last card again.
        UIHelper.preventRepeatedClick(img_send_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_send.setVisibility(View.GONE);
            }
        });
        // The card stays hidden until a caller passes true to showPostCard.
        fl_send.setVisibility(View.GONE);
        return view;
    }

    public void showPostCard(boolean transferResult) {
        if (transferResult)
            fl_send.setVisibility(View.VISIBLE);
        else
            fl_send.setVisibility(View.GONE);
    }

    public void setPostCardUi(StoreGoodInfoCopy dataEvent, SendPostCardCallBack callBack) {
        GlideUtils.into(getActivity(),dataEvent.coverImg,img_send);
        tv_send_name.setText(""+dataEvent.commodityName);
        // The value is parsed from its text form, so BigDecimal gets the digits as printed; text
        // that is not a number throws NumberFormatException.
        BigDecimal shopPrice = new BigDecimal(dataEvent.shopPrice+"");
        // The fraction is kept, so 0.5 shows as 0.5 and 12.99 as 12.99; only a zero price shows
        // the free label.
        String shopPrcieInt = shopPrice.stripTrailingZeros().toPlainString();
        tv_send_price.setText(shopPrice.signum()==0?"免费":shopPrcieInt);

        // Each call sets a new listener in place of the old one, so the action button runs the
        // callback from the latest call.
        UIHelper.preventRepeatedClick(tv_send_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onSend();
            }
        });
    }
}
