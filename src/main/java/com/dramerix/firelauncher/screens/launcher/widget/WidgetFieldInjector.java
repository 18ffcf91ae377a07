package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the presenter's stateMachine field to the scope's SidebarController instance.
 */
public final class WidgetFieldInjector implements d.e {

    @Override
    public final void a(Object widgetScalePresenter, d.f scope) {
        ((WidgetScalePresenter) widgetScalePresenter).stateMachine = scope.c(SidebarController.class);

    }
}
