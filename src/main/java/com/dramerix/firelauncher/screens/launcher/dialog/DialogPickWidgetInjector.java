package com.dramerix.firelauncher.screens.launcher.dialog;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets the widget host and the launcher activity, and the target must be a DialogPickWidget.
 */
public final class DialogPickWidgetInjector implements MemberInjector<DialogPickWidget> {
  @Override public void inject(DialogPickWidget target, Scope scope) {
    target.setAppWidgetHost(scope.getInstance(AppWidgetHost.class));
    target.launcherActivity = scope.getInstance(LauncherActivity.class);
  }
}
