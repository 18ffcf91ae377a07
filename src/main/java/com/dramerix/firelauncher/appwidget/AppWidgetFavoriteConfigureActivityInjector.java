/*
 * Toothpick member injector: it casts the target to AppWidgetFavoriteConfigureActivity and fills
 * its database field with the TileManager instance from the given scope.
 */
package com.dramerix.firelauncher.appwidget;

import com.dramerix.firelauncher.room.dao.TileManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AppWidgetFavoriteConfigureActivityInjector implements MemberInjector {

	@Override
	public final void inject(Object instance, Scope scope) {
		AppWidgetFavoriteConfigureActivity activity = (AppWidgetFavoriteConfigureActivity) instance;
		activity.database = scope.getInstance(TileManager.class);
	}

}
