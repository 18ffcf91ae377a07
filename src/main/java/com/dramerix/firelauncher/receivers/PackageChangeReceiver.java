/*
 * Logs each broadcast it receives, with its action and, for package broadcasts, the package name
 * taken from the data URI, then notifies an optional listener.
 */
package com.dramerix.firelauncher.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramerix.firelauncher.helpers.Logger;

public class PackageChangeReceiver extends BroadcastReceiver {
    public interface OnBootCompletedListener {
        void onBootCompleted();
    }

    public OnBootCompletedListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.decorateMessage("onReceive action: " + intent.getAction());
        // A broadcast with no data URI, such as the boot ones, logs a null package.
        Logger.decorateMessage("onReceive packageName: " + (intent.getData() == null ? null : intent.getData().getSchemeSpecificPart()));
        // The listener fires for every broadcast this receiver gets, whatever its action; with no
        // listener set, the broadcast is only logged.
        if (listener != null)
            listener.onBootCompleted();
    }

}
