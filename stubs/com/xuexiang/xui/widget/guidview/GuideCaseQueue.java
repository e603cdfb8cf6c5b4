// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.guidview;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows guide overlays one after another: the next one shows when the current one closes.
 */
public class GuideCaseQueue {
    private final Queue<GuideCaseView> queue = new LinkedList<>();
    private GuideCaseView current;

    public GuideCaseQueue add(GuideCaseView view) {
        queue.add(view);
        return this;
    }

    public void show() {
        current = queue.poll();
        if (current != null) {
            current.show(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    /**
     * Drops the guides still waiting; hideCurrent also closes the one on screen.
     */
    public void cancel(boolean hideCurrent) {
        queue.clear();
        if (hideCurrent && current != null) {
            current.hide();
        }
        current = null;
    }
}
