/*
 * Lets Toothpick create PickFileFragment instances. Each call builds a new fragment with the
 * no-argument constructor and fills its fields from the requesting scope through
 * PickFileFragmentInjector. No scope or singleton annotation is reported, so each fragment is
 * created in the scope that asks for it and is not cached.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PickFileFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<PickFileFragment> injector;

    public PickFileFragmentFactory() {
        injector = new PickFileFragmentInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        PickFileFragment t = new PickFileFragment();
        injector.inject(t, scope);
        return t;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
