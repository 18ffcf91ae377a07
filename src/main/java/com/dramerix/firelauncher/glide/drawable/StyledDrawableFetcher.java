package com.dramerix.firelauncher.glide.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.dramerix.firelauncher.helpers.TileHelper;

/**
 * Fetches an activity's icon drawable by package and class name, at the given density.
 */
public final class StyledDrawableFetcher implements DataFetcher<Drawable> {
    private final String packageName;
    private final String className;
    private final int density;
    private final Context context;

    public StyledDrawableFetcher(Context context, String packageName, String className, int density) {
        this.context = context;
        this.packageName = packageName;
        this.className = className;
        this.density = density;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super Drawable> callback) {
        // density is passed through as given; it is not checked here.
        Drawable d = TileHelper.Companion.getIconDrawable(context, packageName, className, density);
        // A null lookup is reported as a failure rather than handing Glide a null resource.
        if (d != null) {
            callback.onDataReady(d);
        } else {
            // The exception carries no message, so the missing package, class and density are not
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
