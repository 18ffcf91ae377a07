package com.dramerix.firelauncher.screens.launcher.dialog;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

/**
 * Sets the widget host and the launcher activity, and the target must be a DialogPickWidget.
 */
public final class DialogPickWidgetStub implements d.e {
  @Override public void a(Object target, d.f scope) {
    DialogPickWidget dialog = (DialogPickWidget)target;
    dialog.appWidgetHost = scope.c(AppWidgetHost.class);
    dialog.launcherActivity = scope.c(LauncherActivity.class);
  }
}
