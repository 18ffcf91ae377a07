/*
 * Toothpick factory that builds a new DisabledState on each call and fills its fields through
 * DisabledStateInjector. The caller's own scope is used for the lookups, because getTargetScope
 * returns it as given.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DisabledStateFactory implements Factory {
    private MemberInjector<DisabledState> injector = new DisabledStateInjector();

    @Override public Object createInstance(Scope scope) {
        DisabledState targetInstance = new DisabledState();
        // Injection finishes before the return, so callers get a state whose fragment is already
        // set, or an exception from the lookup.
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
