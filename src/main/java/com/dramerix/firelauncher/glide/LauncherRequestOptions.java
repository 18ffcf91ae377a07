/*
 * Request options whose apply and clone return LauncherRequestOptions, so LauncherRequestManager
 * can store and copy default options without losing the type.
 */
package com.dramerix.firelauncher.glide;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class LauncherRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public final RequestOptions apply(BaseRequestOptions options) {
        return applyOptions(options);
    }

    /**
     * Merges the given options into this object and returns the result cast to the launcher type.
     */
    public final LauncherRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (LauncherRequestOptions)super.apply(options);
    }

    @Override
    public final LauncherRequestOptions clone() {
        return (LauncherRequestOptions)super.clone();
    }
}
