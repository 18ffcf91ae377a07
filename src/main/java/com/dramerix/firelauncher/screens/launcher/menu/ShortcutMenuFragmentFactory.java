package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates and injects a new ShortcutMenuFragment each call; hasScopeAnnotation() is false and the
 * scope is returned as given.
 */
public final class ShortcutMenuFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<ShortcutMenuFragment> injector = new ShortcutMenuFragmentInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        // Every call returns a new fragment. Nothing here keeps the instance, so two calls never
        // hand out the same fragment.
        ShortcutMenuFragment appRemoveFragment = new ShortcutMenuFragment();
        this.injector.inject(appRemoveFragment, scope);
        return appRemoveFragment;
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
