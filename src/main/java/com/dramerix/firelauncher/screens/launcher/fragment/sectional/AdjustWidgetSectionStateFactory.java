/*
 * Toothpick factory that builds a new AdjustWidgetSectionState on each call and injects nothing,
 * leaving the passed-in scope unused.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.Factory;
import toothpick.Scope;

public final class AdjustWidgetSectionStateFactory implements Factory {

    @Override public Object createInstance(Scope scope) {
        return new AdjustWidgetSectionState();
    }

    @Override public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * False means the class carries no scope annotation, so the caller's scope is returned
     * unchanged.
     */
    @Override public boolean hasScopeAnnotation() {
        return false;
    }

    @Override public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
