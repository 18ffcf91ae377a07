/*
 * Creates PickFileActivity instances for Toothpick. createInstance builds a new activity and has
 * PickFileActivityInjector fill its members from the given scope. It reports no scope annotations,
 * so each call yields a fresh instance in the scope passed in.
 */
package com.dramerix.firelauncher.screens.pickfile;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PickFileActivityFactory implements toothpick.Factory {

    private MemberInjector<PickFileActivity> injector = new PickFileActivityInjector();

    @Override
    public final Object createInstance(Scope parentScope) {
        PickFileActivity result = new PickFileActivity();
        injector.inject(result, parentScope);
        return result;
    }

    @Override
    public final Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public final boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public final boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
