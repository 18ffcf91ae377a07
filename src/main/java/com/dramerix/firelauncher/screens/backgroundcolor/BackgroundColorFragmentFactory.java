/*
 * Creates BackgroundColorFragment instances for Toothpick, constructing each with no arguments and
 * then letting BackgroundColorFragmentInjector set its rxBus from the requesting scope.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class BackgroundColorFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<BackgroundColorFragment> injector;

    public BackgroundColorFragmentFactory() {
        injector = new BackgroundColorFragmentInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        BackgroundColorFragment t = new BackgroundColorFragment();
        injector.inject(t, scope);
        return t;
    }

    // No scope annotation is reported, so getTargetScope hands back the requesting scope unchanged
    // and the fragment's dependencies resolve there.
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
