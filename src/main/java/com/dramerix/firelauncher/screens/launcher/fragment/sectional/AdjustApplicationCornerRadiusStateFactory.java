package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Returns a new AdjustApplicationCornerRadiusState per call; nothing needs injecting, so scope is unused.
 */
public final class AdjustApplicationCornerRadiusStateFactory implements Factory {
    @Override public Object createInstance(Scope scope) {
        return new AdjustApplicationCornerRadiusState();
    }

    /**
     * createInstance never reads the scope, and with no scope annotation nothing is cached.
     */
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
