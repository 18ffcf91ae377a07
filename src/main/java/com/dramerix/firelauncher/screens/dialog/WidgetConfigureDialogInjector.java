/*
 * Injects a WidgetConfigureDialog in two steps: the shared ConfigureDialogInjector fills
 * sectionStore and rxBus, then appWidgetHost is taken from the same scope.
 */
package com.dramerix.firelauncher.screens.dialog;

import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class WidgetConfigureDialogInjector implements toothpick.MemberInjector {
    private toothpick.MemberInjector injector = new ConfigureDialogInjector();

    @Override
    public void inject(Object target, toothpick.Scope scope) {
        WidgetConfigureDialog dialog = (WidgetConfigureDialog)target;
        // ConfigureDialogInjector casts its target to ConfigureDialog, so this dialog must be one.
        injector.inject(dialog, scope);
        dialog.appWidgetHost = scope.getInstance(AppWidgetHost.class);
    }
}
