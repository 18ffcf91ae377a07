/*
 * Toothpick factory for StatusBarFragment. Every createInstance call creates a new fragment and
 * injects it through StatusBarFragmentInjector in the requesting scope, which getTargetScope
 * returns unchanged. Both annotation flags are false, so no fragment is cached in a scope.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.statusbar;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class StatusBarFragmentFactory implements Factory {
    private MemberInjector<StatusBarFragment> injector = new StatusBarFragmentInjector();

    @Override public Object createInstance(Scope scope) {
        StatusBarFragment targetInstance = new StatusBarFragment();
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
