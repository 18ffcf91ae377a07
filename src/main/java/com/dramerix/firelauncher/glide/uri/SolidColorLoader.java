/*
 * Glide model loader for solid-color URIs. buildUri() writes a color and a radius into the query,
 * handles() matches the scheme, and buildLoadData() parses both back as ints for a
 * ColorDrawableFetcher, keyed on the whole URI. The nested Factory gives each new loader the same
 * stored Context.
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
import com.dramerix.firelauncher.glide.drawable.ColorDrawableFetcher;

public final class SolidColorLoader implements ModelLoader {
	private Context context;

	public SolidColorLoader(Context context) {
		this.context = context;
	}

	/**
	 * Both values must be decimal ints, unlike the float radius of shadow URIs. A missing or
	 * fractional radius makes Integer.valueOf throw NumberFormatException.
	 */
	@Override
	public final ModelLoader.LoadData buildLoadData(Object parameter, int width, int height, Options options) {
		Uri uri = (Uri) parameter;
		int color = Integer.valueOf(uri.getQueryParameter("color"));
		int radius = Integer.valueOf(uri.getQueryParameter("radius"));
		return new ModelLoader.LoadData<Drawable>(new ObjectKey(uri), new ColorDrawableFetcher(context, color, radius));
	}

	@Override
	public final boolean handles(Object object) {
		return "solid-color".equals(((Uri) object).getScheme());
	}

	public static final class Factory implements ModelLoaderFactory<Uri, Drawable> {
		private Context context;

		public Factory(Context context) {
			this.context = context;
		}

		@Override
		public final ModelLoader<Uri, Drawable> build(MultiModelLoaderFactory multiFactory) {
			return new SolidColorLoader(context);
		}

		@Override
		public final void teardown() {
		}
	}

	public static Uri buildUri(int color) {
		return buildUri(color, 0);
	}

	public static Uri buildUri(int color, int radius) {
		// Must stay in step with handles() and buildLoadData(): scheme "solid-color" with color and radius
		// parameters, both written with String.valueOf so Integer.valueOf can read them back.
		Uri.Builder builder = new Uri.Builder();
		builder
			.scheme("solid-color")
			.authority("build-solid-color")
			.appendQueryParameter("color", String.valueOf(color))
			.appendQueryParameter("radius", String.valueOf(radius));
		return builder.build();
	}
}
