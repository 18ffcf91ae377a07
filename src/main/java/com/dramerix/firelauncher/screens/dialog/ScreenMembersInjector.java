package com.dramerix.firelauncher.screens.dialog;

import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ScreenMembersInjector implements d.e {
    private d.e injector = new ScreenFragmentInjector();

    @Override
    @SuppressWarnings("RedundantCast")
    public void a(Object target, d.f scope) {
        WidgetConfigureDialog t$ = (WidgetConfigureDialog)target;
        injector.a(t$, scope);
        t$.widget = (AppWidgetHost) scope.c(AppWidgetHost.class);
    }
}
