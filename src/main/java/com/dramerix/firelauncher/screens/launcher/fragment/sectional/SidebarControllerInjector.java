/*
 * Toothpick member injector for SidebarController, whose only dependency, the LauncherActivity, is
 * looked up in the scope passed to inject.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SidebarControllerInjector implements MemberInjector<SidebarController> {
    @Override public void inject(SidebarController target, Scope scope) {
        target.launcherActivity = scope.getInstance(LauncherActivity.class);
    }
}
