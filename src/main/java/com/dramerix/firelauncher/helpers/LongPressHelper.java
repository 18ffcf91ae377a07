/*
 * Tracks one long-press check per view. cancel clears the triggered flag and removes the stored
 * runnable from the view's queue, and CheckForLongPress fires the long click at most once until
 * the next cancel.
 */
package com.dramerix.firelauncher.helpers;

import android.view.View;

public final class LongPressHelper {
    public static int longPressDelay = 300;

    public View view;
    public CheckForLongPress pendingCheck;
    public boolean longPressTriggered;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public final void cancel() {
        longPressTriggered = false;
        if (pendingCheck != null) {
            view.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }

    public final class CheckForLongPress implements Runnable {
        @Override
        public final void run() {
            if ((view.getParent() != null) && view.hasWindowFocus() && !longPressTriggered) {
                if (view.performLongClick()) {
                    // Only a handled long click clears the pressed state and marks the press as
                    // triggered.
                    view.setPressed(false);
                    longPressTriggered = true;
                }
            }
        }
    }
}
