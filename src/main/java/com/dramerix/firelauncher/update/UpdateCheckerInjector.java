/*
 * Sets the checker's activity field to the LauncherActivity that the given scope resolves; no
 * other field is injected.
 */
package com.dramerix.firelauncher.update;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class UpdateCheckerInjector implements MemberInjector<UpdateChecker> {
    @Override
    public final void inject(UpdateChecker target, Scope scope) {
        target.activity = scope.getInstance(LauncherActivity.class);
    }

}
