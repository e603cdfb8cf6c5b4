// Stand-in for Umeng push (a host service, not served): a push message read from its JSON (title and text, in "body" or at the top).
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        JSONObject src = body != null ? body : json;
        title = src.optString("title");
        text = src.optString("text");
    }
}
