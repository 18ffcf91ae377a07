/*
 * Raw-typed Toothpick member injector. inject casts its Object argument to CreateShortcutFragment,
 * so any other type throws ClassCastException and nothing is set.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the fragment's stateMachine field to the scope's SidebarController.
 */
public final class CreateShortcutFragmentInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object instance, toothpick.Scope scope) {
        ((CreateShortcutFragment) instance).stateMachine = scope.getInstance(SidebarController.class);
    }
}
