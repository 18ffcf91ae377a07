package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates a fresh SectionPickerFragment each call and injects it; a() returns false, a(scope)
 * returns the same scope.
 */
public final class ItemPresenterFactory implements d.a_2 {
    private d.e<SectionPickerFragment> injector = new ItemPresenterInjector();

    @Override
    public final Object b(d.f scope) {
        SectionPickerFragment sectionRemoveFragment = new SectionPickerFragment();
        this.injector.a(sectionRemoveFragment, scope);
        return sectionRemoveFragment;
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
