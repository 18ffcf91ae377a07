/*
 * Request manager that makes every builder it creates a LauncherRequestBuilder, by overriding as,
 * which Glide's asBitmap, asDrawable and load methods go through. It also keeps default request
 * options in the LauncherRequestOptions type. The load companions cast the inherited results to
 * the launcher builder type.
 */
package com.dramerix.firelauncher.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class LauncherRequestManager extends RequestManager {
    public LauncherRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final void setRequestOptions(RequestOptions requestOptions) {
        // When options are already the launcher type they are stored as passed. Otherwise their
        // settings are copied onto a fresh LauncherRequestOptions, so later changes to the
        // caller's object do not reach the stored defaults.
        if (requestOptions instanceof LauncherRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Wrap plain options so they keep the launcher's options type.
            super.setRequestOptions(new LauncherRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // glide and context are inherited fields passed straight to the builder constructor.
        return new LauncherRequestBuilder(glide, this, resourceClass, context);
    }

    public final LauncherRequestBuilder<Bitmap> asBitmapRequest() {
        // The cast holds because the inherited asBitmap builds its request through as.
        return (LauncherRequestBuilder<Bitmap>)super.asBitmap();
    }

    /**
     * The inherited load builds through asDrawable and so through as above, which is what makes
     * this cast succeed.
     */
    public final LauncherRequestBuilder<Drawable> loadString(String string) {
        return (LauncherRequestBuilder<Drawable>)super.load(string);
    }

    @Override
    public final RequestBuilder<Drawable> load(String string) {
        return loadString(string);
    }

    /**
     * Requests from here use Uri as their model, which is the model type the loaders registered in
     * LauncherApplicationGlideModule accept.
     */
    public final LauncherRequestBuilder<Drawable> loadUri(Uri uri) {
        return (LauncherRequestBuilder<Drawable>)super.load(uri);
    }

    @Override
    public final RequestBuilder<Drawable> load(Uri uri) {
        return loadUri(uri);
    }

    public final LauncherRequestBuilder<Drawable> loadFile(File file) {
        return (LauncherRequestBuilder<Drawable>)super.load(file);
    }

    @Override
    public final RequestBuilder<Drawable> load(File file) {
        return loadFile(file);
    }
}
