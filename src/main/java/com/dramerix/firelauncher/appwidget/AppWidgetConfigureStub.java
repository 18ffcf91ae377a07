package com.dramerix.firelauncher.appwidget;

import d.e;
import d.f;

public final class AppWidgetConfigureStub implements d.a_2 {

	private e<AppWidgetFavoriteConfigureActivity> configureInjector;

	{
		configureInjector = new AppWidgetFavoriteConfigureActivityInjector();
	}

	@Override
	public final Object b(f scope) {
		// Builds a new activity on every call and fills its fields from the given scope before
		// returning it.
		AppWidgetFavoriteConfigureActivity instance = new AppWidgetFavoriteConfigureActivity();
		configureInjector.a(instance, scope);
		return instance;
	}

	@Override
	public final f a(f scope) {
		return scope;
	}

	@Override
	public final boolean a() {
		return false;
	}

}
