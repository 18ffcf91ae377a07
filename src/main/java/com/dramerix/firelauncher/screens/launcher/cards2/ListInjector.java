package com.dramerix.firelauncher.screens.launcher.cards2;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Fills the delegate's controller field with the SidebarController held in the scope.
 */
public final class ListInjector implements d.e {

    @Override
    public final void a(Object focusedCardDelegate, d.f scope) {

        ((FocusedCardDelegate) focusedCardDelegate).controller = scope.c(SidebarController.class);
    }
}
