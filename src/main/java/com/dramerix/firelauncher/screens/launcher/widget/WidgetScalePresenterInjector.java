/*
 * Injects only the SidebarController, resolved from the given scope, into the presenter's
 * stateMachine field; unlike the move presenter's injector, it sets no widget host.
 */
package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WidgetScalePresenterInjector implements MemberInjector<WidgetScalePresenter> {

    @Override
    public final void inject(WidgetScalePresenter widgetScalePresenter, Scope scope) {
        widgetScalePresenter.stateMachine = scope.getInstance(SidebarController.class);

    }
}
