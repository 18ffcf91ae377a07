/*
 * Toothpick factory for LoadingFragment. Each call creates a new fragment and injects it with
 * LoadingFragmentInjector in the scope returned by getTargetScope, which is the caller's own. Both
 * annotation flags are false, so no fragment is cached in any scope.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.loading;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoadingFragmentFactory implements Factory {
    private MemberInjector<LoadingFragment> injector = new LoadingFragmentInjector();

    @Override public Object createInstance(Scope scope) {
        LoadingFragment targetInstance = new LoadingFragment();
        injector.inject(targetInstance, this.getTargetScope(scope));
        return targetInstance;
    }

    @Override public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override public boolean hasScopeAnnotation() {
        return false;
    }

    @Override public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
