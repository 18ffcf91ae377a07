/*
 * Glide data fetcher that builds a solid-colour drawable on the calling thread and hands it
 * straight to the callback. A corner radius above zero yields a rounded GradientDrawable, and any
 * other value yields a plain ColorDrawable. No resources are held, so cleanup and cancel have
 * nothing to do.
 */
package com.dramerix.firelauncher.glide.drawable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public final class ColorDrawableFetcher implements DataFetcher<Drawable> {
    private final Context context;
    private float cornerRadius;
    private int color;

    /**
     * The int corner radius is widened to float when stored.
     */
    public ColorDrawableFetcher(Context context, int color, int cornerRadius) {
        this.context = context;
        this.color = color;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void cleanup() {

    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super Drawable> callback) {
        Drawable d;
        // For example, a radius of 8 gives a GradientDrawable with corners rounded by 8 pixels,
        // while 0 or a negative radius gives a plain ColorDrawable. A new drawable is built on
        // every call, so callers never share one instance.
        if (cornerRadius > 0) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(cornerRadius);
            d = gradientDrawable;
        } else {
            d = new ColorDrawable(color);
        }
        // The drawable is delivered before loadData returns, so a later cancel call has nothing to
        // stop.
        callback.onDataReady(d);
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
