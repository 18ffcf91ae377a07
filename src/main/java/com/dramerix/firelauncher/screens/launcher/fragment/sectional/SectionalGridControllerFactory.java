package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Each call produces a new SectionalGridController, injected in the caller's scope, which must
 * reach a DockScope parent for the controller.
 */
public final class SectionalGridControllerFactory implements Factory {
    private MemberInjector<SectionalGridController> injector = new SectionalGridControllerInjector();

    @Override public Object createInstance(Scope scope) {
        SectionalGridController targetInstance = new SectionalGridController();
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
