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
    public final void inject(WidgetEditPresenter o, Scope scope) {
        WidgetEditPresenter instance = (WidgetEditPresenter) o;
        instance.hostListener = scope.getInstance(AppWidgetHost.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
    }
}
