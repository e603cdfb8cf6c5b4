package com.zenvefen.aty.storage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvefen.base.MainApplication;
import com.zenvefen.dialog.DialogViews;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.Per;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the ERP screens show, read as a user would, and the ERP menu rights the server grants. */
public class Views {

    /** Sets the ERP rights as ErpFragment does from the server's "menus" list. */
    public static void grant(ErpPermission.ErpPer... pers) {
        List<Per> list = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            list.add(new Per());
        }
        for (ErpPermission.ErpPer per : pers) {
            list.get(per.getIndex()).haveAuth = true;
        }
        MainApplication.getInstance().erpPermission.setErpPerList(list);
    }

    /**
     * Loads the app's shared lookup lists (categories, conditions...) as the app does on first use,
     * and waits for them; the server's answer here is a failure, so the bundled lists are used.
     */
    public static void loadStaticData() {
        com.zenvefen.domain.StatcData data = MainApplication.getInstance().getStaData();
        com.zenvefen.TestServer.idleUntil(() -> data.categoryList != null && data.csDetailList != null);
    }

    /** True when a shown TextView under root has exactly this text. */
    public static boolean shows(View root, String text) {
        return DialogViews.withText(root, text) != null;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** True once the screen shows its content with this view on it (not only inflated). */
    public static boolean ready(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The content of the popup the screen showed last, or null. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    /** The first EditText under root (the input of a compound form row). */
    public static android.widget.EditText edit(View root) {
        if (root instanceof android.widget.EditText) {
            return (android.widget.EditText) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = edit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps row position of a list, laying the list out first if the window has not. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Class name of the screen the activity started last, or null (the start is consumed). */
    public static String started(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
