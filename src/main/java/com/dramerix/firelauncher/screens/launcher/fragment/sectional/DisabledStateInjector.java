package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DisabledStateInjector implements MemberInjector<DisabledState> {
    @Override public void inject(DisabledState target, Scope scope) {
        // Fails unless a SectionsFragmentBinding module is reachable from this scope.
        target.fragment = scope.getInstance(com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment.class);
    }
}
