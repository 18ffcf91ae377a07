/*
 * Static shortcuts that fetch Glide's request manager for a context or view, already cast to
 * LauncherRequestManager; the cast throws ClassCastException if Glide hands back another manager
 * class.
 */
package com.dramerix.firelauncher.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class LauncherGlide {
    public static LauncherRequestManager getRequestManager(Context context) {
        return (LauncherRequestManager)Glide.with(context);
    }

    public static LauncherRequestManager getRequestManager(View view) {
        return (LauncherRequestManager)Glide.with(view);
    }
}
