/*
 * Configures Glide for the launcher. All requests decode with 32-bit ARGB unless a request asks
 * otherwise, and four launcher loaders are added that turn a Uri into a Drawable. Glide finds this
 * class when it first initialises.
 */
package com.dramerix.firelauncher.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.dramerix.firelauncher.glide.uri.AppBannerLoader;
import com.dramerix.firelauncher.glide.uri.AppIconLoader;
import com.dramerix.firelauncher.glide.uri.ShadowLoader;
import com.dramerix.firelauncher.glide.uri.SolidColorLoader;

public class LauncherApplicationGlideModule extends AppGlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(Uri.class, Drawable.class, new AppIconLoader.Factory(context));
        registry.prepend(Uri.class, Drawable.class, new AppBannerLoader.Factory(context));
        registry.prepend(Uri.class, Drawable.class, new SolidColorLoader.Factory(context));
        // prepend puts each factory at the front of the Uri-to-Drawable loaders, so they are tried
        // in reverse order: ShadowLoader first, then SolidColorLoader, AppBannerLoader,
        // AppIconLoader, and only after them Glide's built-in Uri loaders.
        registry.prepend(Uri.class, Drawable.class, new ShadowLoader.Factory(context));
    }
}
