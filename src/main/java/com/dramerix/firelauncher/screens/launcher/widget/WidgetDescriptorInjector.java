package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

/**
 * Gives the presenter the scope's AppWidgetHost as its widget field.
 */
public final class WidgetDescriptorInjector implements d.e {
    @Override
    public final void a(Object instance, d.f scope) {
        ((DefaultWidgetPresenter) instance).widget = scope.c(AppWidgetHost.class);

    }
}
