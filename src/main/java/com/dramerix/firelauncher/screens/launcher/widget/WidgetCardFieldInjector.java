package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

/**
 * Sets the holder's widget field from the scope's AppWidgetHost.
 */
public final class WidgetCardFieldInjector implements d.e {
    @Override
    public final void a(Object instance, d.f scope) {
        ((WidgetCardViewHolder) instance).widget = scope.c(AppWidgetHost.class);
    }
}
