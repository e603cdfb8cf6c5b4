package com.free.statuslayout.manager;

import android.view.View;

/**
 * Told when a status layout is shown or hidden. Ids: 1 loading, 2 content, 3 error, 4 network
 * error, 5 empty data.
 */
public interface OnShowHideViewListener {

    void onShowView(View view, int id);

    void onHideView(View view, int id);
}
