package com.dramerix.firelauncher.screens.launcher.cards;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the renderer's controller field from the scope's SidebarController.
 */
public final class SectionInjector implements d.e {
    @Override
    public final void a(Object instance, d.f scope) {
        ((SectionRenderer) instance).controller = scope.c(SidebarController.class);
    }
}
