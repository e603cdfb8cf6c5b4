/*
 * An IM message type tagged "app:custom" that is counted and persisted, and carries a single
 * content string. encode turns it into UTF-8 JSON such as {"content":"x"}, and the byte[]
 * constructor reads that form back. The Parcel constructor, writeToParcel and CREATOR move it
 * between components.
 */
package com.zenvefen.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息: content 为 JSON 文本(与 ConnectOldImMsg 同形)。
 */
@MessageTag(value = "app:custom", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomizeMessage extends MessageContent {

    private String content;

    public CustomizeMessage() {
    }

    /**
     * Bytes that are not valid JSON, or JSON without a "content" key, leave content null; a parse
     * error is only logged.
     */
    public CustomizeMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public CustomizeMessage(Parcel in) {
        // Reads the single field that writeToParcel writes; any new field must be added to both,
        // in the same order.
        content = ParcelUtils.readFromParcel(in);
    }

    public static final Parcelable.Creator<CustomizeMessage> CREATOR = new Parcelable.Creator<CustomizeMessage>() {
        @Override
        public CustomizeMessage createFromParcel(Parcel source) {
            return new CustomizeMessage(source);
        }

        @Override
        public CustomizeMessage[] newArray(int size) {
            return new CustomizeMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json removes the key when the value is null, so a null content encodes as {} and
            // decodes back to null.
            jsonObj.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 encoding throws, and then the caller gets null bytes.
        return null;
    }
}
