/*
 * Custom RongCloud message content that carries a goods id and the sender's user id. encode writes
 * both as a UTF-8 JSON object for sending. writeToParcel and the Parcel constructor copy the same
 * two strings in the same order for Android parcelling, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.zenvefen.Im;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 自定义商品消息
 */
@DestructionTag
@MessageTag(value = "RC:GoodMsg", flag = 3)
public class GoodItem extends MessageContent {
    private String goodId;
    private String sendUserId;

    private static final String TAG = "GoodItem";

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    // 初始化
    private GoodItem() {
    }

    // 从 Parcel 中还原
    public GoodItem(Parcel in) {
        // Reads must follow the order used in writeToParcel, goodId then sendUserId; swapping them
        // would swap the two ids.
        goodId = in.readString();
        sendUserId = in.readString();
    }

    // 自定义构造函数
    public GoodItem(String goodId, String sendUserId) {
        this.goodId = goodId;
        this.sendUserId = sendUserId;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null id is left out of the
            // JSON and is not written as null.
            jsonObj.put("goodId", getGoodId());
            jsonObj.put("sendUserId", getSendUserId());
        } catch (Exception e) {
            // A failed put is only logged, and whatever was added so far is still encoded below.
            Log.e(TAG, e.getMessage());
        }

        return jsonObj.toString().getBytes(Charset.forName("UTF-8"));
    }

    public static final Parcelable.Creator<GoodItem> CREATOR = new Parcelable.Creator<GoodItem>() {

        @Override
        public GoodItem createFromParcel(Parcel source) {
            return new GoodItem(source);
        }

        @Override
        public GoodItem[] newArray(int size) {
            return new GoodItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    // 提供Parcelable序列化对象
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodId);
        dest.writeString(sendUserId);
    }
}
