/*
 * Builds chat-room messages stamped with the current user's id and name, serializes them to JSON
 * and sends them through RongUtils with a type tag and the caller's send callback. The constructor
 * reads the shared app data and the stored user info once, so every message from one instance
 * carries the identity held at construction. The share, check-in and quick-message sends are
 * one-shot calls. showChatWindows opens a bottom popup whose button or keyboard Send action posts
 * the typed text and then closes the popup.
 */
package com.zenvefen.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvefen.Commpont.NewUserInfo;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.RongLiveMsg;
import com.zenvefen.domain.StatcData;

import io.rong.imlib.IRongCallback.ISendMessageCallback;

public class RongCommonMsg {

    /**
     * Both stay empty strings when no stored user info is found, so messages then go out with an
     * empty code and name.
     */
    public String uid = "";
    public String name = "";
    /**
     * Source of the pool of canned texts that getRandomTxt picks from.
     */
    StatcData staData;

    public RongCommonMsg() {
        staData = MainApplication.getInstance().getStaData();
        initUserInfo();
    }

    /**
     * 随机获取推荐
     */
    private String getRandomTxt() {
        // Scales a random double in [0,1) to an index, for example 0.73 with 5 texts gives 3.65,
        // truncated to 3; an empty list gives index 0 and get throws IndexOutOfBoundsException.
        int index = (int) (Math.random() * staData.sjTxtList.size());
        return staData.sjTxtList.get(index);
    }

    /**
     * 获取用户信息
     */
    private void initUserInfo() {
        NewUserInfo newUserInfo = (NewUserInfo) SharePreferenceUtils.getObject(MainApplication.getInstance().getApplicationContext(), Constan.USERINFO);
        if (newUserInfo != null) {
            // Concatenating with an empty string turns the number into its text form for the
            // message code.
            uid =  newUserInfo.myNumber + "";
            name = newUserInfo.bossName;
        }
    }

    /**
     * Every outgoing message starts here; the same msgType string is also passed separately to the
     * send call as its type argument.
     */
    private RongLiveMsg getBaseMyMsg(String msgType, String chatRoomId, boolean isDiretor) {
        RongLiveMsg msg = new RongLiveMsg();
        msg.code = uid;
        msg.name = name;
        msg.msgType = msgType;
        msg.chatRoomId = chatRoomId;
        msg.isDiretor = isDiretor;
        return msg;
    }

    /**
     * 发送分享的消息
     */
    public void sendShard(String chatRoomId, ISendMessageCallback sendMessageCallback) {
        // Share, check-in and quick messages always send isDiretor as false; only the popup chat
        // uses the caller's flag.
        RongLiveMsg msg = getBaseMyMsg("shared",chatRoomId,false);
        msg.msg = "分享了直播间";
        RongUtils.sendChatRoomCusMsg(chatRoomId, JsonUtil.toJsonString(msg), "shared", sendMessageCallback);
    }

    /**
     * 发送报到消息
     */
    public void sendCheck(String chatRoomId,String msg, ISendMessageCallback sendMessageCallback) {
        RongLiveMsg msg1 = getBaseMyMsg("check", chatRoomId,false);
        msg1.msg = msg;
        RongUtils.sendChatRoomCusMsg(chatRoomId, JsonUtil.toJsonString(msg1), "check", sendMessageCallback);
    }

    public void QuickToUpGood(final String chatRoomId, final ISendMessageCallback sendMessageCallback) {
        RongLiveMsg msg = getBaseMyMsg("quickup",chatRoomId,false);
        // The text comes from the shared canned list, so two quick sends may carry the same line.
        msg.msg = getRandomTxt();
        RongUtils.sendChatRoomCusMsg(chatRoomId, JsonUtil.toJsonString(msg), "quickup", sendMessageCallback);
    }

    public void showChatWindows(final BaseCordinActivity mContext, final String chatRoomId, final boolean isDiretor, final View view, final ISendMessageCallback sendCallback) {

        final View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.popup_edittext, null);
        // The final true makes the popup focusable so its EditText can receive keyboard input;
        // width fills the screen.
        final PopupWindow mPopWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popupWindowView);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        final EditText editText = (EditText) popupWindowView.findViewById(R.id.pop_editText);
        Button btn = (Button) popupWindowView.findViewById(R.id.pop_btn);

        // Empty text is not sent, but the popup is still dismissed and the keyboard hidden either
        // way.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = editText.getText().toString();
                if (!TextUtils.isEmpty(msg)) {
                    RongLiveMsg msg1 = getBaseMyMsg("chatRoom", chatRoomId,isDiretor);
                    msg1.msg = msg;
                    // This path calls the three-argument send, without the "chatRoom" type
                    // argument used by the keyboard path.
                    RongUtils.sendChatRoomCusMsg(chatRoomId, JsonUtil.toJsonString(msg1), sendCallback);
                }
                editText.clearFocus();
                mContext.hideInput(editText);
                mContext.hideInput(view);
                mPopWindow.dismiss();
                view.requestFocus();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Send action is handled; any other action returns false so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //发送消息逻辑
                    String msg = editText.getText().toString();
                    if (!TextUtils.isEmpty(msg)) {
                        RongLiveMsg msg1 = getBaseMyMsg("chatRoom", chatRoomId,isDiretor);
                        msg1.msg = msg;
                        RongUtils.sendChatRoomCusMsg(chatRoomId, JsonUtil.toJsonString(msg1), "chatRoom", sendCallback);
                    }
                    editText.clearFocus();
                    mContext.hideInput(editText);
                    mContext.hideInput(view);
                    mPopWindow.dismiss();
                    view.requestFocus();
                    // Returning true consumes the Send action so the editor does not act on it
                    // again.
                    return true;
                }
                return false;
            }
        });

        // Focus is set before showing so the EditText can take the keyboard as soon as the popup
        // appears.
        mPopWindow.setFocusable(true);
        editText.requestFocus();
        // The activity's decor view is used only to supply a window token for showAtLocation.
        View vFocus = mContext.getWindow().getDecorView();
        // Anchored at the bottom of the screen; together with SOFT_INPUT_ADJUST_RESIZE the popup
        // is resized for the keyboard.
        mPopWindow.showAtLocation(vFocus, Gravity.BOTTOM, 0, 0);

    }
}
