/*
 * Glide model loader for shadow URIs. handles() matches the scheme, and buildLoadData() parses a
 * color and four float values (radius, shadowRadius, dx, dy) from the query and passes them to an
 * EmptyDrawableFetcher. The nested Factory gives each new loader the same stored Context.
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
import com.dramerix.firelauncher.glide.drawable.EmptyDrawableFetcher;

public final class ShadowLoader implements ModelLoader {
	private Context context;

	public ShadowLoader(Context context) {
		this.context = context;
	}

	/**
	 * All five parameters are required: Integer.valueOf throws NumberFormatException on a missing
	 * or non-integer color, and Float.valueOf throws NullPointerException on a missing float. Size
	 * arguments are ignored, and the whole URI is the cache key.
	 */
	@Override
	public final ModelLoader.LoadData buildLoadData(Object parameter, int width, int height, Options options) {
		Uri uri = (Uri) parameter;
		int color = Integer.valueOf(uri.getQueryParameter("color"));
		float radius = Float.valueOf(uri.getQueryParameter("radius"));
		float shadowRadius = Float.valueOf(uri.getQueryParameter("shadowRadius"));
		float dx = Float.valueOf(uri.getQueryParameter("dx"));
		float dy = Float.valueOf(uri.getQueryParameter("dy"));
		return new ModelLoader.LoadData<Drawable>(new ObjectKey(uri), new EmptyDrawableFetcher(context, color, radius, shadowRadius, dx, dy));
	}

	@Override
	public final boolean handles(Object object) {
		return "shadow".equals(((Uri) object).getScheme());
	}

	public static final class Factory implements ModelLoaderFactory<Uri, Drawable> {
		private Context context;

		public Factory(Context context) {
			this.context = context;
		}

		@Override
		public final ModelLoader<Uri, Drawable> build(MultiModelLoaderFactory multiFactory) {
			return new ShadowLoader(context);
		}

		@Override
		public final void teardown() {
		}
	}
}
