package com.dramerix.firelauncher;

import com.dramerix.firelauncher.sections.BootCompletionWatcher;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * The cast requires obj to be a LauncherApplication. It fills sections and extras from the scope.
 */
public final class LauncherApplicationInjector implements MemberInjector {
    @Override
    public final void inject(Object obj, Scope key) {
        LauncherApplication launcherApplication = (LauncherApplication) obj;
        launcherApplication.sections = key.getInstance(BootCompletionWatcher.class);
        launcherApplication.extras = key.getInstance(MemoryStorage.class);
    }
}
