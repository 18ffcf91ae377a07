package com.dramerix.firelauncher.screens.dialog;

import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class WidgetConfigureDialogInjector implements toothpick.MemberInjector {
    private toothpick.MemberInjector injector = new ConfigureDialogInjector();

    @Override
    @SuppressWarnings("RedundantCast")
    public void inject(Object target, toothpick.Scope scope) {
        WidgetConfigureDialog t$ = (WidgetConfigureDialog)target;
        injector.inject(t$, scope);
        t$.widget = scope.getInstance(AppWidgetHost.class);
    }
}
