/*
 * Toothpick factory for SectionsFragment. Each createInstance call builds a new fragment and runs
 * SectionsFragmentInjector on it in the caller's own scope, because getTargetScope returns its
 * argument. Both annotation flags are false, so no instance is kept per scope.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.dock;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SectionsFragmentFactory implements Factory {
    private MemberInjector<SectionsFragment> injector = new SectionsFragmentInjector();

    @Override public Object createInstance(Scope scope) {
        SectionsFragment targetInstance = new SectionsFragment();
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
