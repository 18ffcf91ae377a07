package com.dramerix.firelauncher.appwidget;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AppWidgetFavoriteConfigureActivityFactory implements toothpick.Factory {

	private MemberInjector<AppWidgetFavoriteConfigureActivity> configureInjector;

	{
		configureInjector = new AppWidgetFavoriteConfigureActivityInjector();
	}

	@Override
	public final Object createInstance(Scope scope) {
		// Builds a new activity on every call and fills its fields from the given scope before
		// returning it.
		AppWidgetFavoriteConfigureActivity instance = new AppWidgetFavoriteConfigureActivity();
		configureInjector.inject(instance, scope);
		return instance;
	}

	@Override
	public final Scope getTargetScope(Scope scope) {
		return scope;
	}

	@Override
	public final boolean hasScopeAnnotation() {
		return false;
	}

	@Override
	public final boolean hasProvidesSingletonInScopeAnnotation() {
		return false;
	}

}
