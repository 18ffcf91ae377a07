/*
 * Creates PickFileFolderFragment instances for Toothpick; after the no-argument constructor,
 * PickFileFolderFragmentInjector sets the fragment's one injected field, rxBus, from the
 * requesting scope.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PickFileFolderFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<PickFileFolderFragment> injector;

    public PickFileFolderFragmentFactory() {
        injector = new PickFileFolderFragmentInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        PickFileFolderFragment t = new PickFileFolderFragment();
        injector.inject(t, scope);
        return t;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    // With no scope annotation on the fragment, its dependencies resolve in whatever scope
    // requested it, which is returned unchanged here.
    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
