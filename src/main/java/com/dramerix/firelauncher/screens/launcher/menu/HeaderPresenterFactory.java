package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates and injects a new SectionsMenuFragment per call; a() returns false and the scope passes
 * through unchanged.
 */
public final class HeaderPresenterFactory implements d.a_2 {
    private d.e<SectionsMenuFragment> injector = new HeaderPresenterInjector();

    @Override
    public final Object b(d.f scope) {
        SectionsMenuFragment sectionsMenuFragment = new SectionsMenuFragment();

        this.injector.a(sectionsMenuFragment, scope);
        return sectionsMenuFragment;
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
