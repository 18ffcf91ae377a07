/*
 * Toothpick member injector that sets a FocusedCardDelegate's controller field to the
 * SidebarController resolved from the passed scope, and sets no other field.
 */
package com.dramerix.firelauncher.screens.launcher.cards2;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FocusedCardDelegateInjector implements MemberInjector<FocusedCardDelegate> {

    @Override
    public final void inject(FocusedCardDelegate focusedCardDelegate, Scope scope) {

        focusedCardDelegate.controller = scope.getInstance(SidebarController.class);
    }
}
