/*
 * Shows one friend slot from the friend layout. setInfo fills it either as an empty placeholder
 * when given null, or with the friend's head image, name and join-time hint.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.domain.Friend;
import com.makeramen.roundedimageview.RoundedImageView;

public class CouponFriend extends FrameLayout {

    private RoundedImageView friend_head;
    private TextView friend_name, friend_hint;

    public CouponFriend(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CouponFriend(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponFriend(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.friend, this);
        friend_head = view.findViewById(R.id.friend_head);
        friend_name = view.findViewById(R.id.friend_name);
        friend_hint = view.findViewById(R.id.friend_hint);
    }

    /**
     * The null branch clears friend_head, so a recycled view does not keep the previous avatar.
     */
    public void setInfo(Friend friend) {
        if (friend == null) {
            friend_head.setImageDrawable(null);
            // The placeholder hides the name and shows a fixed hint text instead.
            friend_hint.setVisibility(VISIBLE);
            friend_name.setVisibility(GONE);
            friend_hint.setText("待加入");
        } else {
            // This branch sets friend_hint's text but not its visibility, so the hint keeps its
            // current state. friend_name is made VISIBLE again because the null branch hides it.
            // The hint is joinTime followed by a fixed suffix.
            GlideUtils.homeHead(getContext(), friend.heardUrl, friend_head);
            friend_name.setVisibility(VISIBLE);
            friend_name.setText(friend.userName);
            friend_hint.setText(friend.joinTime + "助力");
        }
    }
}
