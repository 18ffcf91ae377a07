package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates and injects a new SectionSettingsFragment per call; a() is false and the scope passes
 * through.
 */
public final class RecentPresenterFactory implements d.a_2 {
    private d.e<SectionSettingsFragment> injector = new RecentPresenterInjector();

    @Override
    public final Object b(d.f scope) {
        SectionSettingsFragment sectionSettingsFragment = new SectionSettingsFragment();

        this.injector.a(sectionSettingsFragment, scope);
        return sectionSettingsFragment;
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
