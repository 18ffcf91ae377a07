package com.dramerix.firelauncher.glide.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Holds colour, stroke, corner radius and size values for a drawable.
 */
public final class EmptyDrawableFetcher implements DataFetcher<Drawable> {
    private final Context context;
    private float cornerRadius;
    private int color;
    private float strokeWidth;
    private final float width;
    private final float height;

    /**
     * Values are stored as given and are not checked for range or sign.
     */
    public EmptyDrawableFetcher(Context context, int color, float strokeWidth, float cornerRadius, float width, float height) {
        this.context = context;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void cleanup() {
    }

    /**
     * No callback is invoked here.
     */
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
        // Reported as local data.
        return DataSource.LOCAL;
    }
}
