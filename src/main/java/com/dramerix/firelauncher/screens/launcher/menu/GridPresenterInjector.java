package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the fragment's viewModel field to the scope's SidebarController.
 */
public final class GridPresenterInjector implements d.e {
    @Override
    public final void a(Object instance, d.f scope) {
        ((CreateShortcutFragment) instance).viewModel = scope.c(SidebarController.class);
    }
}
