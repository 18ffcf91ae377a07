/*
 * Toothpick factory for ItemMenuFragment. The fragment's no-arg constructor runs first, then
 * ItemMenuFragmentInjector fills its fields from the calling scope, and the instance is returned
 * only after that.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a new ItemMenuFragment and injects it; hasScopeAnnotation() is false, scope unchanged.
 */
public final class ItemMenuFragmentFactory implements toothpick.Factory {
    /**
     * Created with the factory and reused on every call; the injector holds no per-call state.
     */
    private toothpick.MemberInjector<ItemMenuFragment> injector = new ItemMenuFragmentInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        ItemMenuFragment appPickerFragment = new ItemMenuFragment();
        this.injector.inject(appPickerFragment, scope);
        return appPickerFragment;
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
