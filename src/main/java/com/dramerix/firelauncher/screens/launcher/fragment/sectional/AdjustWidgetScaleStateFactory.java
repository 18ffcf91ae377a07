/*
 * Toothpick factory that returns a new AdjustWidgetScaleState on each call with no member
 * injection. The target scope is the one passed in, and both annotation flags are false.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.Factory;
import toothpick.Scope;

public final class AdjustWidgetScaleStateFactory implements Factory {

    @Override public Object createInstance(Scope scope) {
        return new AdjustWidgetScaleState();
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
