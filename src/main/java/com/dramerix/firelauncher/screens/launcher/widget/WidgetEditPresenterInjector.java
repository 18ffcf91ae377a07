package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Gives the edit presenter both the widget host listener and the SidebarController.
 */
public final class WidgetEditPresenterInjector implements MemberInjector<WidgetEditPresenter> {
    @Override
    public final void inject(WidgetEditPresenter target, Scope scope) {
        target.hostListener = scope.getInstance(AppWidgetHost.class);
        target.stateMachine = scope.getInstance(SidebarController.class);
    }
}
