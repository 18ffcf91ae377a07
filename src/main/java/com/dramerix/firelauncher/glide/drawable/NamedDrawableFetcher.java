package com.dramerix.firelauncher.glide.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.dramerix.firelauncher.helpers.TileHelper;

/**
 * Fetches an app's banner drawable by package and class name, with no stream or network step.
 */
public final class NamedDrawableFetcher implements DataFetcher<Drawable> {
    private final String packageName;
    private final String className;
    private final Context context;

    public NamedDrawableFetcher(Context context, String packageName, String className) {
        this.context = context;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super Drawable> callback) {
        // The lookup runs on whatever thread Glide calls loadData from.
        Drawable d = TileHelper.Companion.getBanner(context, packageName, className);
        // A null lookup is reported as a failure so Glide can fall back to any error or
        // placeholder drawable.
        if (d != null) {
            callback.onDataReady(d);
        } else {
            // The exception carries no message; the package and class name are not recorded.
            callback.onLoadFailed(new Exception());
        }
    }

    @Override
    public final void cleanup() {

    }

    @Override
    public final Class<Drawable> getDataClass() {
        return Drawable.class;
    }

    @Override
    public final DataSource getDataSource() {
        // Reported as local data, since the drawable comes from resources on the device.
        return DataSource.LOCAL;
    }

    @Override
    public final void cancel() {
    }
}
