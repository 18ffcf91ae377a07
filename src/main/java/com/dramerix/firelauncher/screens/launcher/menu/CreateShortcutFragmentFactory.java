/*
 * Toothpick factory for CreateShortcutFragment. createInstance gives the injector the incoming
 * scope directly, which matches getTargetScope because that method returns its argument unchanged.
 * hasProvidesSingletonInScopeAnnotation is false as well, so every request yields a separately
 * injected fragment.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates and injects a new CreateShortcutFragment each call; hasScopeAnnotation() is false and the
 * scope is unchanged.
 */
public final class CreateShortcutFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<CreateShortcutFragment> injector = new CreateShortcutFragmentInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        CreateShortcutFragment listRemoveFragment = new CreateShortcutFragment();
        this.injector.inject(listRemoveFragment, scope);
        return listRemoveFragment;
    }

    @Override
    public final boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public final toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    @Override
    public final boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
