/*
 * Turns the server's {code, msg, data} reply text into calls on the caller's callback interfaces,
 * and wraps common UI work so callers on any thread can use it. Toasts and the loading-dialog
 * dismissal go through runOnMain, which shares the main-thread handler. At most one loading dialog
 * is tracked at a time in a static field. Showing a new dialog first hides the old one. Paging
 * helpers compare the page count or the pages loaded against the server's totals to tell the list
 * footers whether the list is empty and whether more remains.
 */
package com.zenvefen.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.HttpState;
import com.zenvefen.CallBack.HttpStateData;
import com.zenvefen.CallBack.Https;
import com.zenvefen.CallBack.StateNoExtraData;
import com.zenvefen.Constant.Constan;
import com.zenvefen.aty.login.MainLoginActivity;
import com.zenvefen.base.AppUtils;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.widget.LoadMoreView;
import com.zenvefen.widget.NestLoadMoreView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared UI helpers: reply parsing ({code, msg, data}, code 200 = success), toasts, the loading
 * dialog, the repeated-click guard, list paging and the session exit.
 */
public class UIHelper {

    /** Rows per page the list screens ask the server for. */
    public static final int PAGE_SIZE = 10;
    /** Taps on the same view inside this window (ms) are ignored. */
    private static final int CLICK_INTERVAL = 500;

    /**
     * Used by runOnMain to move work onto the UI thread when a helper is called from a background
     * thread, such as a network callback.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The one loading dialog currently tracked. hideLoading sets it to null before dismissing, so
     * each dialog is dismissed at most once.
     */
    private static Dialog loadingDialog;

    // ---------------------------------------------------------------- reply parsing

    private static JSONObject parse(String json) {
        // Text that fails to parse becomes null instead of an exception. isOk then treats it as a
        // failure, and msgOf gives the network-error text.
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** True for a reply with code 200. */
    public static boolean isOk(JSONObject object) {
        // getIntValue gives 0 for a missing code, so a reply without a code counts as a failure
        // rather than throwing.
        return object != null && object.getIntValue("code") == 200;
    }

    /** The reply's message, or the network-error text when it has none. */
    public static String msgOf(JSONObject object) {
        // A null reply or one with no msg key falls back to the generic network-error text. Fail
        // callbacks therefore always get a non-null message.
        if (object == null || object.getString("msg") == null) {
            return "网络异常，请稍后重试";
        }
        return object.getString("msg");
    }

    /** Keys of the reply other than code, msg and data. */
    private static Map<String, Object> extraOf(JSONObject object) {
        // The copy lets callers read extra top-level fields, such as totals sent next to data,
        // without the three standard keys.
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            String key = entry.getKey();
            if (!"code".equals(key) && !"msg".equals(key) && !"data".equals(key)) {
                map.put(key, entry.getValue());
            }
        }
        return map;
    }

    private static String dataText(JSONObject object) {
        Object data = object.get("data");
        // A missing or null data field becomes "" so callbacks never receive null text.
        if (data == null) {
            return "";
        }
        // String data is passed through unchanged, so it is not quoted a second time. Objects,
        // arrays and numbers are serialized back to JSON text.
        return data instanceof String ? (String) data : JSON.toJSONString(data);
    }

    /** Success gets the message and data as parsed (JSONObject, JSONArray, Integer, String...). */
    public static void NewFormat(String json, Https https) {
        JSONObject object = parse(json);
        if (isOk(object)) {
            // data is handed over as fastjson parsed it, so the callback must cast it to the type
            // it expects.
            https.Success(msgOf(object), object.get("data"));
        } else {
            https.Fail(msgOf(object));
        }
    }

    /** Success gets the code, the reply's extra keys, and the data as JSON text. */
    public static void FormatHttp(String json, HttpState state) {
        JSONObject object = parse(json);
        if (isOk(object)) {
            // getString("code") here is always "200", because only replies that isOk accepts reach
            // this line.
            state.Success(object.getString("code"), extraOf(object), dataText(object));
        } else {
            state.Fail(msgOf(object));
        }
    }

    /** Like FormatHttp, but Success gets the message first. */
    public static void FormatHttpN(String json, HttpState state) {
        JSONObject object = parse(json);
        if (isOk(object)) {
            state.Success(msgOf(object), extraOf(object), dataText(object));
        } else {
            state.Fail(msgOf(object));
        }
    }

    /** Success gets the message and the keys of data as a map. */
    public static void FormatHttpData(String json, HttpStateData state) {
        JSONObject object = parse(json);
        if (isOk(object)) {
            Object data = object.get("data");
            // fastjson's JSONObject is itself a Map, so an object is passed as is. Array, scalar
            // or missing data gives an empty map instead of null.
            Map<String, Object> map = data instanceof JSONObject ? (JSONObject) data : new HashMap<String, Object>();
            state.Success(msgOf(object), map);
        } else {
            state.Fail(msgOf(object));
        }
    }

    /** Success gets the message and the data as JSON text. */
    public static void NoExtraData(String json, StateNoExtraData state) {
        JSONObject object = parse(json);
        if (isOk(object)) {
            state.Success(msgOf(object), dataText(object));
        } else {
            state.Fail(msgOf(object));
        }
    }

    // ---------------------------------------------------------------- toasts

    private static void runOnMain(Runnable runnable) {
        // Already on the main thread, the work runs at once. Otherwise it is posted and runs
        // later, after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static void toast(final String msg, final int duration, final boolean center) {
        // Null or empty messages show nothing. This lets callers pass a possibly missing server
        // message straight through.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The application context is used so the toast does not depend on an activity that
                // may already be finishing.
                Toast toast = Toast.makeText(MainApplication.getInstance(), msg, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    public static void showMsg(String msg) {
        toast(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showCenterMsgShort(String msg) {
        toast(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showCenterMsg(String msg) {
        toast(msg, Toast.LENGTH_LONG, true);
    }

    public static void showErrorMsg() {
        toast("网络异常，请稍后重试", Toast.LENGTH_SHORT, true);
    }

    /** Shows layoutRes as a centred toast: its first TextView gets msg, its first ImageView the icon. */
    public static void showCustomToast(final int layoutRes, final int iconRes, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = MainApplication.getInstance();
                View view = LayoutInflater.from(context).inflate(layoutRes, null);
                // findFirst searches depth-first from the root, so with several text views it is
                // the first one in layout order that gets msg.
                TextView textView = findFirst(view, TextView.class);
                if (textView != null) {
                    textView.setText(msg);
                }
                ImageView imageView = findFirst(view, ImageView.class);
                if (imageView != null) {
                    // An icon resource of 0 hides the image instead of showing an empty view.
                    if (iconRes == 0) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setImageResource(iconRes);
                    }
                }
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Checks the view itself first, then each child in index order, going down into groups. It
     * returns null when no view of the type exists.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- loading

    public static void showLoading(Context context) {
        showImgLoading(context, "加载中...");
    }

    public static void showImgLoading(Context context, String text) {
        // Any dialog still showing is dismissed first, so calling this twice leaves only the newer
        // dialog tracked.
        hideLoading();
        // A non-Activity context or a finishing activity gets no dialog, because a dialog needs a
        // live activity window. The earlier dialog has still been hidden.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = AppUtils.dpToPx(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(text);
        layout.addView(tv);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the spinner and text visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        loadingDialog = dialog;
        dialog.show();
    }

    public static void hideLoading() {
        // Reading the field and clearing it before posting means a dialog shown right after this
        // call is not the one dismissed by the posted work.
        final Dialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    // The check and the try keep a dismiss from failing if the dialog was already
                    // closed or its activity has gone.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // ---------------------------------------------------------------- clicks

    public static void preventRepeatedClick(View view, View.OnClickListener listener) {
        preventRepeatedClick(view, CLICK_INTERVAL, listener);
    }

    public static void preventRepeatedClick(View view, final int ms, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Each wrapped view has its own last-tap time, starting at 0, so the first tap always
            // passes.
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // The window is measured from the last accepted tap. With 500 ms, taps at 1000,
                // 1300 and 1600 ms run the listener at 1000 and 1600 only, since 1300 is 300 ms
                // after 1000.
                if (now - lastClick < ms) {
                    return;
                }
                lastClick = now;
                listener.onClick(v);
            }
        });
    }

    // ---------------------------------------------------------------- text and prices

    private static boolean isNull(String text) {
        // A server value of the literal text "null", in any case, is treated like a missing value.
        return text == null || "null".equalsIgnoreCase(text);
    }

    public static void setText(String text, TextView textView) {
        if (textView != null) {
            textView.setText(isNull(text) ? "" : text);
        }
    }

    public static void setNullText(String text, TextView textView) {
        setText(text, textView);
    }

    /** The live price once bidding has given one (above 0), else the start price. */
    public static String getPrice(String state, String livePrice, String startPrice) {
        try {
            // A missing or unparsable live price throws, and the exception is caught. A live price
            // of 0 or below also falls through to the start price. For example, live "12.50" gives
            // "12.50", while live "0" with start "100" gives "100".
            if (new BigDecimal(livePrice).signum() > 0) {
                return livePrice;
            }
        } catch (Exception e) {
            // no live price yet
        }
        // A start price that is null, "null" or empty shows as "0".
        return isNull(startPrice) || TextUtils.isEmpty(startPrice) ? "0" : startPrice;
    }

    public static void livePrice(TextView textView, String state, String livePrice, long startPrice) {
        // The numeric start price is turned into text so both overloads share getPrice.
        livePrice(textView, state, livePrice, startPrice + "");
    }

    public static void livePrice(TextView textView, String state, String livePrice, String startPrice) {
        textView.setText("¥" + getPrice(state, livePrice, startPrice));
    }

    // ---------------------------------------------------------------- lists

    public static RecyclerView.ItemDecoration getDiver(Context context, int dp, int colorRes) {
        final int size = AppUtils.dpToPx(context, dp);
        final Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, colorRes));
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves size pixels under every item. onDraw then fills that gap in the paint
                // colour.
                outRect.set(0, 0, 0, size);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // Only the children currently laid out are drawn, each from its bottom edge
                    // down by size pixels.
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                }
            }
        };
    }

    /** A load-more footer showing emptyHint when the list is empty. */
    public static void setLoadMore(Context context, SwipeRecyclerView recyclerView, String emptyHint, SwipeRecyclerView.LoadMoreListener listener) {
        LoadMoreView loadMoreView = new LoadMoreView(context);
        loadMoreView.setTextHint(emptyHint);
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setLoadMoreListener(listener);
    }

    /** For lists paged with page buttons: the footer shows no "no more" line. */
    public static void setOnPageLoadMore(Context context, SwipeRecyclerView recyclerView, String emptyHint, SwipeRecyclerView.LoadMoreListener listener) {
        LoadMoreView loadMoreView = new LoadMoreView(context);
        loadMoreView.setTextHint(emptyHint);
        // An empty bottom hint is set because these lists move between pages with buttons.
        loadMoreView.setBotttomHint("");
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setLoadMoreListener(listener);
        // Automatic loading at the end of the list is switched off, so scrolling down does not
        // fetch the next page by itself.
        recyclerView.setAutoLoadMore(false);
    }

    /** A footer for a list inside a NestedScrollView; the scroll listener asks for the next page. */
    public static NestLoadMoreView setNestLoadMore(Context context, SwipeRecyclerView recyclerView, String emptyHint,
                                                   NestedScrollView scrollView, NestedScrollView.OnScrollChangeListener listener) {
        NestLoadMoreView loadMoreView = new NestLoadMoreView(context);
        loadMoreView.setTextHint(emptyHint);
        recyclerView.addFooterView(loadMoreView);
        // No load-more view is attached to the recycler here. The caller's scroll listener must
        // ask for the next page and then report back through canLoadMore with the returned view.
        scrollView.setOnScrollChangeListener(listener);
        return loadMoreView;
    }

    public static void CheckLoadMore(SwipeRecyclerView recyclerView, int page, int total) {
        CheckLoadMore(recyclerView, page, total, PAGE_SIZE);
    }

    public static void CheckLoadMore(SwipeRecyclerView recyclerView, int page, int total, int pageSize) {
        // page is the number of pages loaded so far. With page size 10 and total 25, page 2 gives
        // 20 < 25, so more remains; page 3 gives 30, so the list is done. A total of 0 marks the
        // list empty.
        recyclerView.loadMoreFinish(total == 0, page * pageSize < total);
    }

    public static void CheckLoadMoreByPage(SwipeRecyclerView recyclerView, int page, int pages) {
        // Used when the server reports a page count instead of a row count. On page 3 of 3 nothing
        // more is loaded, and 0 pages marks the list empty.
        recyclerView.loadMoreFinish(pages == 0, page < pages);
    }

    /** A list shown one page at a time: never more to load, empty when total is 0. */
    public static void checkOnePage(SwipeRecyclerView recyclerView, int total) {
        recyclerView.loadMoreFinish(total == 0, false);
    }

    public static boolean canLoadMore(int page, int total) {
        // Always uses PAGE_SIZE, so it only matches lists requested with the default page size.
        return page * PAGE_SIZE < total;
    }

    public static void canLoadMore(NestLoadMoreView loadMoreView, int page, int total) {
        loadMoreView.onLoadFinish(total == 0, canLoadMore(page, total));
    }

    public static boolean canLoadMoreByPage(int page, int pages) {
        return page < pages;
    }

    // ---------------------------------------------------------------- session and permissions

    /** Clears the login and opens the log-in screen. */
    public static void loginOut(Context context) {
        // The stored login keys are blanked and the saved user info is cleared before the log-in
        // screen opens. This way no later screen sees the old session.
        SharePreferenceUtils.putString(context, "uid", "");
        SharePreferenceUtils.putString(context, "auth", "");
        SharePreferenceUtils.putString(context, "rongtoken", "");
        SharePreferenceUtils.putString(context, "mynumber", "");
        SharePreferenceUtils.clearPreference(context, Constan.USERINFO);
        try {
            // A failure while leaving the IM service is only logged, so the user still reaches the
            // log-in screen.
            RongUtils.RongLoginOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, MainLoginActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean checkPer(ErpPermission.ErpPer per) {
        // Reads the permission set held on the application object, so it reflects whatever was
        // last stored there.
        return MainApplication.getInstance().erpPermission.getPermByErp(per);
    }

    // ---------------------------------------------------------------- misc

    public static void disableCopyAndPaste(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false stops the selection action mode from starting, so no copy, cut
                // or paste menu appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    public static void keepScanOn(Activity activity) {
        // Keeps the screen on only while this activity's window is visible.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** A new file path for an image about to be uploaded. */
    public static String getImgFilePath() {
        File dir = MainApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = MainApplication.getInstance().getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the current time in milliseconds. The folder is the app's pictures
        // folder, or internal storage when external storage is not available.
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** Writes the bitmap to path as a JPEG. */
    public static void checkFile(String path, Bitmap bitmap) {
        File file = new File(path);
        // Missing parent folders are created first, because opening the stream would otherwise
        // fail.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90. Write errors are only logged, so callers cannot tell whether the
            // file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // The stream is closed in finally whether or not the write succeeded.
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
