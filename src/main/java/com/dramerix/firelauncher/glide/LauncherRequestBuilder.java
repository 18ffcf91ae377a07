/*
 * Narrows Glide's request builder so chained calls keep returning LauncherRequestBuilder. Each
 * overridden setter either forwards to a named companion (diskCacheStrategyWith, overrideSize,
 * formatWith and the like) that calls the superclass and casts, or calls the superclass itself and
 * casts. The casts hold only while the inherited setters return this builder or a copy of its
 * runtime class. Because the class extends the raw RequestBuilder, the compiler does not check
 * TranscodeType against the superclass's type argument.
 */
package com.dramerix.firelauncher.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public final class LauncherRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Package-private, so code outside this package cannot build one directly;
     * LauncherRequestManager.as creates them.
     */
    LauncherRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each named companion must call super, not the override that forwards to it. If it called the
     * override, the two would call each other until the stack overflowed. The same rule holds for
     * every pair in this class.
     */
    public final LauncherRequestBuilder<TranscodeType> diskCacheStrategyWith(DiskCacheStrategy options) {
        return (LauncherRequestBuilder)super.diskCacheStrategy(options);
    }

    @Override
    public final LauncherRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this.diskCacheStrategyWith(strategy);
    }

    /**
     * Has the same signature as the inherited placeholder(int), so it overrides it even without
     * the annotation, and it calls super directly.
     */
    public final LauncherRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (LauncherRequestBuilder)super.placeholder(resourceId);
    }

    public final LauncherRequestBuilder<TranscodeType> errorWith(int resourceId) {
        return (LauncherRequestBuilder)super.error(resourceId);
    }

    @Override
    public final LauncherRequestBuilder<TranscodeType> error(int resourceId) {
        return this.errorWith(resourceId);
    }

    /**
     * Width and height are passed through unchanged to the inherited override.
     */
    public final LauncherRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (LauncherRequestBuilder)super.override(width, height);
    }

    @Override
    public final LauncherRequestBuilder<TranscodeType> override(int width, int height) {
        return this.overrideSize(width, height);
    }

    public final LauncherRequestBuilder<TranscodeType> signatureWith(Key signature) {
        return (LauncherRequestBuilder)super.signature(signature);
    }

    /**
     * The declared return type is BaseRequestOptions, but the object returned is the
     * LauncherRequestBuilder from signatureWith, so callers may cast it back.
     */
    @Override
    public final BaseRequestOptions signature(Key signature) {
        return this.signatureWith(signature);
    }

    public final LauncherRequestBuilder<TranscodeType> formatWith(DecodeFormat format) {
        return (LauncherRequestBuilder)super.format(format);
    }

    @Override
    public final LauncherRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return this.formatWith(format);
    }

    public final LauncherRequestBuilder<TranscodeType> transformWith(Transformation<Bitmap> transformation) {
        return (LauncherRequestBuilder)super.transform(transformation);
    }

    /**
     * The raw Transformation goes into transformWith through an unchecked conversion, so the
     * compiler does not stop a transformation for a type other than Bitmap.
     */
    @Override
    public final LauncherRequestBuilder<TranscodeType> transform(Transformation transformation) {
        return this.transformWith(transformation);
    }

    /**
     * A call with exactly one argument resolves to the single-parameter transformWith above,
     * because Java picks a non-varargs match before a varargs one.
     */
    @Deprecated
    public final LauncherRequestBuilder<TranscodeType> transformWith(Transformation<Bitmap>... transformations) {
        return (LauncherRequestBuilder)super.transforms(transformations);
    }

    @Override
    @Deprecated
    public final LauncherRequestBuilder<TranscodeType> transforms(Transformation[] transformations) {
        // The array becomes the varargs array itself; the single-parameter transformWith cannot
        // take an array, so this overload is chosen.
        return this.transformWith(transformations);
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    /**
     * Private, so the public apply override is the only way callers reach it.
     */
    private LauncherRequestBuilder<TranscodeType> applyRequestOptions(BaseRequestOptions<?> requestOptions) {
        return (LauncherRequestBuilder)super.apply(requestOptions);
    }

    public final LauncherRequestBuilder<TranscodeType> transitionTo(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (LauncherRequestBuilder)super.transition(transitionOptions);
    }

    @Override
    public final RequestBuilder transition(TransitionOptions transitionOptions) {
        // transitionTo calls super.transition directly, which keeps this pair from recursing.
        return transitionTo(transitionOptions);
    }

    public final LauncherRequestBuilder<TranscodeType> listenerWith(RequestListener<TranscodeType> requestListener) {
        return (LauncherRequestBuilder)super.listener(requestListener);
    }

    @Override
    public final RequestBuilder load(String string) {
        return loadString(string);
    }

    public final LauncherRequestBuilder<TranscodeType> loadString(String string) {
        return (LauncherRequestBuilder)super.load(string);
    }

    /**
     * The cast relies on the inherited clone returning an object of this runtime class.
     */
    @Override
    public final LauncherRequestBuilder<TranscodeType> clone() {
        return (LauncherRequestBuilder)super.clone();
    }

    /**
     * Glide's listener replaces any listeners already set. Use addListener below to keep them and
     * append another.
     */
    @Override
    public final RequestBuilder listener(RequestListener requestListener) {
        return (LauncherRequestBuilder)super.listener(requestListener);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (LauncherRequestBuilder)super.load(file);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (LauncherRequestBuilder)super.load(uri);
    }

    /**
     * Each load overload calls its own super.load, never another override here. The result is cast
     * because the superclass returns this builder.
     */
    @Override
    public final RequestBuilder load(Object model) {
        return (LauncherRequestBuilder)super.load(model);
    }

    @Override
    public final RequestBuilder addListener(RequestListener requestListener) {
        return (LauncherRequestBuilder)super.addListener(requestListener);
    }

    /**
     * This method and the setters after it declare BaseRequestOptions as their return type. Each
     * only casts the superclass result, which is this builder.
     */
    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (LauncherRequestBuilder)super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (LauncherRequestBuilder)super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (LauncherRequestBuilder)super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (LauncherRequestBuilder)super.downsample(strategy);
    }

    @Override
    public final BaseRequestOptions decode(Class clazz) {
        return (LauncherRequestBuilder)super.decode(clazz);
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        return (LauncherRequestBuilder)super.set(option, value);
    }

    @Override
    public final BaseRequestOptions skipMemoryCache(boolean value) {
        return (LauncherRequestBuilder)super.skipMemoryCache(value);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
      return (LauncherRequestBuilder)super.priority(priority);
    }

    @Override
    public final BaseRequestOptions onlyRetrieveFromCache(boolean value) {
        return (LauncherRequestBuilder)super.onlyRetrieveFromCache(value);
    }

    @Override
    public final BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Glide rejects multipliers below 0 or above 1 with IllegalArgumentException. For example,
        // 0.5 loads at half the target's width and height.
        return (LauncherRequestBuilder)super.sizeMultiplier(sizeMultiplier);
    }
}
