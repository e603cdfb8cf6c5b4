package com.zenvefen.CallBack;

/**
 * Asks whether the current page still has selections not yet processed.
 */
public interface checkSelect {
    boolean hasSelect();
}
