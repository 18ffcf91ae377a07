package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a new ItemMenuFragment and injects it; a() is false, scope unchanged.
 */
public final class ViewModelFactory implements toothpick.Factory {
    private toothpick.MemberInjector<ItemMenuFragment> injector = new ViewModelInjector();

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
