/*
 * Toothpick factory that builds an UpdateChecker with new and then fills its members through
 * UpdateCheckerInjector from the given scope. It declares neither a scope nor a singleton, so each
 * createInstance call yields a fresh checker.
 */
package com.dramerix.firelauncher.update;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class UpdateCheckerFactory implements toothpick.Factory<UpdateChecker> {

    private MemberInjector<UpdateChecker> injector = new UpdateCheckerInjector();

    public UpdateCheckerFactory() {
    }

    @Override
    public final boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public final Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public final UpdateChecker createInstance(Scope scope) {
        // The constructor already injects itself from the LauncherActivity scope; the injector
        // then fills members from the scope passed in here.
        UpdateChecker target = new UpdateChecker();
        injector.inject(target, scope);
        return target;
    }

    @Override
    public final boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
