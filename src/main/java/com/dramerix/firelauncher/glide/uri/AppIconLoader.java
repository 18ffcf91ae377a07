/*
 * Glide model loader for app-icon URIs. handles() matches the scheme, and buildLoadData() reads
 * packageName, name and an integer density from the query and passes them to a
 * StyledDrawableFetcher. The nested Factory gives each new loader the same stored Context.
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
import com.dramerix.firelauncher.glide.drawable.StyledDrawableFetcher;

public final class AppIconLoader implements ModelLoader {
	private Context context;

	public AppIconLoader(Context context) {
		this.context = context;
	}

	/**
	 * density must be present and an integer, or Integer.parseInt throws NumberFormatException.
	 * The full URI, density included, is the cache key, so one icon requested at two densities is
	 * cached twice.
	 */
	@Override
	public final ModelLoader.LoadData buildLoadData(Object parameter, int width, int height, Options options) {
		Uri uri = (Uri) parameter;
		String packageName = uri.getQueryParameter("packageName");
		String className = uri.getQueryParameter("name");
		int density = Integer.parseInt(uri.getQueryParameter("density"));
		return new ModelLoader.LoadData<Drawable>(new ObjectKey(uri), new StyledDrawableFetcher(context, packageName, className, density));
	}

	@Override
	public final boolean handles(Object object) {
		return "app-icon".equals(((Uri) object).getScheme());
	}

	public static final class Factory implements ModelLoaderFactory<Uri, Drawable> {
		private Context context;

		public Factory(Context context) {
			this.context = context;
		}

		@Override
		public final ModelLoader<Uri, Drawable> build(MultiModelLoaderFactory multiFactory) {
			return new AppIconLoader(context);
		}

		@Override
		public final void teardown() {
		}
	}
}
