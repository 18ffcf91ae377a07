package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

/**
 * Gives the edit presenter both the widget host listener and the SidebarController.
 */
public final class WidgetCardMembersInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        WidgetEditPresenter instance = (WidgetEditPresenter) o;
        instance.hostListener = scope.c(AppWidgetHost.class);
        instance.stateMachine = scope.c(SidebarController.class);
    }
}
