package com.dramerix.firelauncher.glide.uri;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.c.n;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.c.r;
import com.bumptech.glide.load.j;
import com.dramerix.firelauncher.glide.drawable.EmptyDrawableFetcher;

/**
 * Builds a shadow Drawable from a "shadow" URI carrying color, radius, shadowRadius, dx and dy.
 */
public final class ShadowLoader implements n {
	private Context context;

	public ShadowLoader(Context context) {
		this.context = context;
	}

	@Override
	public final n.a_2 a(Object parameter, int width, int height, j options) {
		Uri uri = (Uri) parameter;
		// All five parameters are required numbers; a missing one throws while the load request is
		// being built.
		int color = Integer.valueOf(uri.getQueryParameter("color"));
		float radius = Float.valueOf(uri.getQueryParameter("radius"));
		float shadowRadius = Float.valueOf(uri.getQueryParameter("shadowRadius"));
		float dx = Float.valueOf(uri.getQueryParameter("dx"));
		float dy = Float.valueOf(uri.getQueryParameter("dy"));
		// The cache key is the whole URI, so changing any shadow parameter gives a new cache
		// entry.
		return new n.a_2<Drawable>(new com.bumptech.glide.g.b_2(uri), new EmptyDrawableFetcher(context, color, radius, shadowRadius, dx, dy));
	}

	@Override
	public final boolean a(Object object) {
		return "shadow".equals(((Uri) object).getScheme());
	}

	public static final class Factory implements o<Uri, Drawable> {
		private Context context;

		public Factory(Context context) {
			this.context = context;
		}

		@Override
		public final n<Uri, Drawable> a(r multiFactory) {
			return new ShadowLoader(context);
		}
	}
}
