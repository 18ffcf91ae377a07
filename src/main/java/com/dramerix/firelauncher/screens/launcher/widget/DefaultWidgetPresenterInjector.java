package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Gives the presenter the scope's AppWidgetHost as its widget field.
 */
public final class DefaultWidgetPresenterInjector implements MemberInjector<DefaultWidgetPresenter> {
    @Override
    public final void inject(DefaultWidgetPresenter instance, Scope scope) {
        instance.setWidget(scope.getInstance(AppWidgetHost.class));

    }
}
