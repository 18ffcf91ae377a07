package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Each call produces a new SectionalGridDefaultState, injected in the caller's scope, which must
 * reach a DockScope parent for the controller.
 */
public final class SectionalGridDefaultStateFactory implements Factory {
    private MemberInjector<SectionalGridDefaultState> injector = new SectionalGridDefaultStateInjector();

    @Override public Object createInstance(Scope scope) {
        SectionalGridDefaultState targetInstance = new SectionalGridDefaultState();
        // Fields are filled before the instance is returned, so callers never see it with unset
        // fields. The target scope is the caller's scope, unchanged.
        injector.inject(targetInstance, this.getTargetScope(scope));
        return targetInstance;
    }

    @Override public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * False here means Toothpick keeps no single instance per scope, so each lookup gets a fresh
     * state.
     */
    @Override public boolean hasScopeAnnotation() {
        return false;
    }

    @Override public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
