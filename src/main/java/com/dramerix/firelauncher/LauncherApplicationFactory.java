package com.dramerix.firelauncher;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Creates a LauncherApplication and fills its fields from the given scope. It declares no scope
 * annotation, so the target is the caller's scope.
 */
public final class LauncherApplicationFactory implements Factory {
    private MemberInjector<LauncherApplication> injector = new LauncherApplicationInjector();

    @Override
    public final Object createInstance(Scope key) {
        LauncherApplication create = new LauncherApplication();
        this.injector.inject(create, key);
        return create;
    }

    @Override
    public final Scope getTargetScope(Scope key) {
        return key;
    }

    @Override
    public final boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public final boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
