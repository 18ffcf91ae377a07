/*
 * Toothpick member injector that fills a FocusedCardState's owner field with the SidebarController
 * resolved from the scope it is given.
 */
package com.dramerix.firelauncher.screens.launcher.cards;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FocusedCardStateInjector implements MemberInjector<FocusedCardState> {
    @Override
    public final void inject(FocusedCardState instance, Scope scope) {
        instance.owner = scope.getInstance(SidebarController.class);
    }
}
