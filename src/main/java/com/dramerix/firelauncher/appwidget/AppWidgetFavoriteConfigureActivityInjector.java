package com.dramerix.firelauncher.appwidget;

import com.dramerix.firelauncher.room.dao.TileManager;

import d.e;
import d.f;

public final class AppWidgetFavoriteConfigureActivityInjector implements e {

	@Override
	public final void a(Object instance, f scope) {
		// Throws ClassCastException for any instance that is not an
		// AppWidgetFavoriteConfigureActivity.
		AppWidgetFavoriteConfigureActivity activity = (AppWidgetFavoriteConfigureActivity) instance;
		activity.database = scope.c(TileManager.class);
	}

}
