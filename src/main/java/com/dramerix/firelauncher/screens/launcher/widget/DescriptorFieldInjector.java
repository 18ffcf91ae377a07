package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the presenter's stateMachine field to the SidebarController taken from the scope.
 */
public final class DescriptorFieldInjector implements d.e {

    @Override
    public final void a(Object tapCoordinatePresenter, d.f scope) {

        ((TapCoordinatePresenter) tapCoordinatePresenter).stateMachine = scope.c(SidebarController.class);
    }
}
