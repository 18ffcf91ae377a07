package com.dramerix.firelauncher.glide.uri;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.c.n;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.c.r;
import com.bumptech.glide.load.j;
import com.dramerix.firelauncher.glide.drawable.NamedDrawableFetcher;

/**
 * Turns an "app-banner" URI carrying packageName and name query parameters into a Drawable load.
 */
public final class AppBannerLoader implements n {
	private Context context;

	public AppBannerLoader(Context context) {
		this.context = context;
	}

	@Override
	public final n.a_2 a(Object parameter, int width, int height, j options) {
		Uri uri = (Uri) parameter;
		String packageName = uri.getQueryParameter("packageName");
		String iconResourceName = uri.getQueryParameter("name");
		// The whole URI is the cache key, so two banners with the same package and name share one
		// cached result. Missing query parameters are passed on as null.
		return new n.a_2<Drawable>(new com.bumptech.glide.g.b_2(uri), new NamedDrawableFetcher(context, packageName, iconResourceName));
	}

	@Override
	public final boolean a(Object object) {
		// Claims only URIs whose scheme is "app-banner"; other schemes fall through to other
		// loaders.
		return "app-banner".equals(((Uri) object).getScheme());
	}

	public static final class Factory implements o<Uri, Drawable> {
		private Context context;

		public Factory(Context context) {
			this.context = context;
		}

		@Override
		public final n<Uri, Drawable> a(r multiFactory) {
			return new AppBannerLoader(context);
		}
	}
}
