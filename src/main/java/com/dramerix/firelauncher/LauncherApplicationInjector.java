package com.dramerix.firelauncher;

import com.dramerix.firelauncher.sections.BootCompletionWatcher;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * The cast requires obj to be a LauncherApplication. It fills bootCompletionWatcher and
 * memoryStorage from the scope.
 */
public final class LauncherApplicationInjector implements MemberInjector {
    @Override
    public final void inject(Object obj, Scope key) {
        LauncherApplication launcherApplication = (LauncherApplication) obj;
        launcherApplication.bootCompletionWatcher = key.getInstance(BootCompletionWatcher.class);
        launcherApplication.memoryStorage = key.getInstance(MemoryStorage.class);
    }
}
