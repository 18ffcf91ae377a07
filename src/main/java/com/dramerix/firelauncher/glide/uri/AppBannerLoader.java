/*
 * Glide model loader for URIs with the app-banner scheme. handles() picks them out by scheme, and
 * buildLoadData() reads the packageName and name query parameters and hands them to a
 * NamedDrawableFetcher. The nested Factory builds a new loader over the same stored Context each
 * time Glide asks for one.
 */
package com.dramerix.firelauncher.glide.uri;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.dramerix.firelauncher.glide.drawable.NamedDrawableFetcher;

public final class AppBannerLoader implements ModelLoader {
	private Context context;

	public AppBannerLoader(Context context) {
		this.context = context;
	}

	/**
	 * Width, height and options are ignored; the whole URI is the cache key, so two URIs that
	 * differ in any part are cached apart.
	 */
	@Override
	public final ModelLoader.LoadData buildLoadData(Object parameter, int width, int height, Options options) {
		Uri uri = (Uri) parameter;
		String packageName = uri.getQueryParameter("packageName");
		String className = uri.getQueryParameter("name");
		return new ModelLoader.LoadData<Drawable>(new ObjectKey(uri), new NamedDrawableFetcher(context, packageName, className));
	}

	@Override
	public final boolean handles(Object object) {
		return "app-banner".equals(((Uri) object).getScheme());
	}

	public static final class Factory implements ModelLoaderFactory<Uri, Drawable> {
		private Context context;

		public Factory(Context context) {
			this.context = context;
		}

		@Override
		public final ModelLoader<Uri, Drawable> build(MultiModelLoaderFactory multiFactory) {
			return new AppBannerLoader(context);
		}

		@Override
		public final void teardown() {
		}
	}
}
