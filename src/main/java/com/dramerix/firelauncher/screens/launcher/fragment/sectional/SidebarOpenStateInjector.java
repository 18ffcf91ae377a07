package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SidebarOpenStateInjector implements MemberInjector<SidebarOpenState> {
    @Override public void inject(SidebarOpenState target, Scope scope) {
        // Fails unless a SectionsFragmentBinding module is reachable from this scope.
        target.fragment = scope.getInstance(com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment.class);
    }
}
