package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Gives the presenter the scope's AppWidgetHost as its widgetHost field.
 */
public final class WidgetFallbackPresenterInjector implements MemberInjector<WidgetFallbackPresenter> {
    @Override
    public final void inject(WidgetFallbackPresenter instance, Scope scope) {
        // Goes through setWidgetHost because widgetHost is a Kotlin var without @JvmField.
        instance.setWidgetHost(scope.getInstance(AppWidgetHost.class));

    }
}
