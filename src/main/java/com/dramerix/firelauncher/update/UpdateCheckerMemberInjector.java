package com.dramerix.firelauncher.update;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;

import d.e;
import d.f;

public final class UpdateCheckerMemberInjector implements e<UpdateChecker> {
    @Override
    public final void a(UpdateChecker target, f scope) {
        target.activity = scope.c(LauncherActivity.class);
    }

}
