package com.dramerix.firelauncher.glide.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.dramerix.firelauncher.helpers.TileHelper;

/**
 * Fetches an icon drawable by resource name and type, themed with the given style id.
 */
public final class StyledDrawableFetcher implements DataFetcher<Drawable> {
    private final String resourceName;
    private final String resourceType;
    private final int styleId;
    private final Context context;

    public StyledDrawableFetcher(Context context, String resourceName, String resourceType, int styleId) {
        this.context = context;
        this.resourceName = resourceName;
        this.resourceType = resourceType;
        this.styleId = styleId;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super Drawable> callback) {
        // styleId is passed through as given; it is not checked here.
        Drawable d = TileHelper.Companion.getIconDrawable(context, resourceName, resourceType, styleId);
        // A null lookup is reported as a failure rather than handing Glide a null resource.
        if (d != null) {
            callback.onDataReady(d);
        } else {
            // The exception carries no message, so the missing name, type and style are not
            // recorded.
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
        // Reported as local data: nothing is downloaded.
        return DataSource.LOCAL;
    }

    @Override
    public final void cancel() {
    }
}
