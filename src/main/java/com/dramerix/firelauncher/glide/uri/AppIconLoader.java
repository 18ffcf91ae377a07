package com.dramerix.firelauncher.glide.uri;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.c.n;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.c.r;
import com.bumptech.glide.load.j;
import com.dramerix.firelauncher.glide.drawable.StyledDrawableFetcher;

/**
 * Loads an app icon described by an "app-icon" URI with packageName, name and density parameters.
 */
public final class AppIconLoader implements n {
	private Context context;

	public AppIconLoader(Context context) {
		this.context = context;
	}

	@Override
	public final n.a_2 a(Object parameter, int width, int height, j options) {
		Uri uri = (Uri) parameter;
		String packageName = uri.getQueryParameter("packageName");
		String iconResourceName = uri.getQueryParameter("name");
		// The density parameter is required; if it is missing or not an integer, parseInt throws
		// before any fetch starts.
		int density = Integer.parseInt(uri.getQueryParameter("density"));
		// The cache key is the full URI, so each density gets its own cached entry.
		return new n.a_2<Drawable>(new com.bumptech.glide.g.b_2(uri), new StyledDrawableFetcher(context, packageName, iconResourceName, density));
	}

	@Override
	public final boolean a(Object object) {
		return "app-icon".equals(((Uri) object).getScheme());
	}

	public static final class Factory implements o<Uri, Drawable> {
		private Context context;

		public Factory(Context context) {
			this.context = context;
		}

		@Override
		public final n<Uri, Drawable> a(r multiFactory) {
			return new AppIconLoader(context);
		}
	}
}
