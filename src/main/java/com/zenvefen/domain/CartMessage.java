/*
 * Defines a custom RongIM chat message that carries two strings, content and extra, registered
 * under the tag "app:cart". encode() turns the fields into UTF-8 JSON bytes, adding user and
 * mentionedInfo when the base class has them, and the byte[] constructor parses that same JSON
 * back. The Parcel constructor and writeToParcel carry only content and extra, in a fixed order,
 * with CREATOR rebuilding instances through that constructor.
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
 * The flag value combines counting and persistence for messages of this tag.
 */
@MessageTag(value = "app:cart", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CartMessage extends MessageContent {

    private String content;    //content
    private String extra;      //extra


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public CartMessage() {
    }

    /**
     * Keys missing from the JSON leave their fields null; a JSONException is logged and keeps
     * whatever fields were set before the failing key.
     */
    public CartMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                content = jsonObj.getString("content");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.getString("extra");
            }
            // user and mentionedInfo are nested JSON objects, rebuilt through base-class parsers
            // so sender and mention data survive a round trip through encode().
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
        } catch (JSONException e) {
            Log.e(getClass().getName(), "JSONException", e);
        }
    }

    /**
     * Reads content then extra, the same order writeToParcel writes them; swapping either side
     * would swap the two fields.
     */
    public CartMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return Parcelable的内容描述信息
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor's read order.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Parcelable.Creator<CartMessage> CREATOR = new Parcelable.Creator<CartMessage>() {

        @Override
        public CartMessage createFromParcel(Parcel source) {
            return new CartMessage(source);
        }

        @Override
        public CartMessage[] newArray(int size) {
            return new CartMessage[size];
        }
    };

    /**
     * 将消息内容编码为 UTF-8 的 JSON 字节数据。
     *
     * @return 编码后的数据
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // org.json drops a key whose value is null, so a null content or extra is left out and
            // the byte[] constructor then leaves that field null.
            jsonObj.put("content", content);
            jsonObj.put("extra", extra);

            if (getJSONUserInfo() != null)
                jsonObj.put("user", getJSONUserInfo());

            if (getJsonMentionInfo() != null)
                jsonObj.put("mentionedInfo", getJsonMentionInfo());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when UTF-8 encoding fails.
        return null;

    }
}
