/*
 * Both dependencies come from the same scope in a fixed order, host first and then controller. The
 * controller goes into the field named stateMachine.
 */
package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Gives the move presenter both the widget host and the SidebarController.
 */
public final class WidgetMovePresenterInjector implements MemberInjector<WidgetMovePresenter> {
    @Override
    public final void inject(WidgetMovePresenter instance, Scope scope) {
        instance.widgetHost = scope.getInstance(AppWidgetHost.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
    }
}
