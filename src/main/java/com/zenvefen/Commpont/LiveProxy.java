/*
 * Lifecycle callbacks for a live component: stop, start, remove, resume.
 */
package com.zenvefen.Commpont;

public interface LiveProxy {
    public void OnStop();
    public void OnStart();
    public void onRemove();
    public void onResumeLive();
}
