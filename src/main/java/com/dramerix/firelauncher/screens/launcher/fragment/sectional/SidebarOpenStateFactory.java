/*
 * Toothpick factory that creates a new SidebarOpenState on each call and has
 * SidebarOpenStateInjector set its fragment from the caller's scope.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SidebarOpenStateFactory implements Factory {
    private MemberInjector<SidebarOpenState> injector = new SidebarOpenStateInjector();

    @Override public Object createInstance(Scope scope) {
        SidebarOpenState targetInstance = new SidebarOpenState();
        // getTargetScope returns the scope unchanged, so the fragment lookup starts from the scope
        // the caller passed in.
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
