package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets the holder's widget field from the scope's AppWidgetHost.
 */
public final class WidgetCardViewHolderInjector implements MemberInjector<WidgetCardViewHolder> {
    @Override
    public final void inject(WidgetCardViewHolder instance, Scope scope) {
        instance.widget = scope.getInstance(AppWidgetHost.class);
    }
}
