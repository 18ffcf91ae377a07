package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Toothpick factory that creates a new MoveState per call and has MoveStateInjector fill its four
 * fields. Dependencies resolve from the caller's scope, since getTargetScope does not move to a
 * parent.
 */
public final class MoveStateFactory implements Factory {
    private MemberInjector<MoveState> injector = new MoveStateInjector();

    @Override public Object createInstance(Scope scope) {
        MoveState targetInstance = new MoveState();
        // The injector runs on the new instance before it is returned, so no caller sees a
        // MoveState with unset fields.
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
