/*
 * Toothpick calls inject on a presenter that already exists. Until that call, widgetHost is unset,
 * and this injector resolves nothing but the AppWidgetHost.
 */
package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets the presenter's widgetHost field from the scope's AppWidgetHost.
 */
public final class WidgetDefaultStatePresenterInjector implements MemberInjector<WidgetDefaultStatePresenter> {
    @Override
    public final void inject(WidgetDefaultStatePresenter instance, Scope scope) {
        instance.widgetHost = scope.getInstance(AppWidgetHost.class);
    }
}
