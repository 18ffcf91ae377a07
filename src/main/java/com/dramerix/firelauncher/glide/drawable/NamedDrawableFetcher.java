package com.dramerix.firelauncher.glide.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.dramerix.firelauncher.helpers.TileHelper;

/**
 * Fetches a banner drawable by resource name and type, with no stream or network step.
 */
public final class NamedDrawableFetcher implements DataFetcher<Drawable> {
    private final String resourceName;
    private final String resourceType;
    private final Context context;

    public NamedDrawableFetcher(Context context, String resourceName, String resourceType) {
        this.context = context;
        this.resourceName = resourceName;
        this.resourceType = resourceType;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super Drawable> callback) {
        // The lookup runs on whatever thread Glide calls loadData from.
        Drawable d = TileHelper.Companion.getBanner(context, resourceName, resourceType);
        // A null lookup is reported as a failure so Glide can fall back to any error or
        // placeholder drawable.
        if (d != null) {
            callback.onDataReady(d);
        } else {
            // The exception carries no message; the name and type are not recorded.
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
