/*
 * Glide data fetcher declared to deliver a Drawable from a local source. It is built with a
 * colour, a corner radius, a shadow radius and x and y offsets. It holds nothing that cleanup or
 * cancel would need to release.
 */
package com.dramerix.firelauncher.glide.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Holds the colour, radius, shadow radius and offset values of a shadow drawable.
 */
public final class EmptyDrawableFetcher implements DataFetcher<Drawable> {
    private final Context context;
    private float shadowRadius;
    private int color;
    private float radius;
    private final float dx;
    private final float dy;

    /**
     * Four of the parameters are floats, so swapping radius, shadowRadius, dx or dy still
     * compiles. Callers must pass them in this exact order.
     */
    public EmptyDrawableFetcher(Context context, int color, float radius, float shadowRadius, float dx, float dy) {
        this.context = context;
        this.color = color;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super Drawable> callback) {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final Class<Drawable> getDataClass() {
        return Drawable.class;
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
