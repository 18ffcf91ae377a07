package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a new ItemMenuFragment and injects it; a() is false, scope unchanged.
 */
public final class ViewModelFactory implements d.a_2 {
    private d.e<ItemMenuFragment> injector = new ViewModelInjector();

    @Override
    public final Object b(d.f scope) {
        ItemMenuFragment appPickerFragment = new ItemMenuFragment();
        this.injector.a(appPickerFragment, scope);
        return appPickerFragment;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final d.f a(d.f scope) {
        return scope;
    }
}
