package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates a new SectionSettingsFragment2 per call and injects it; a() is false, same scope
 * returned.
 */
public final class FolderPresenterFactory implements d.a_2 {
    private d.e<SectionSettingsFragment2> injector = new FolderPresenterInjector();

    @Override
    public final Object b(d.f scope) {
        SectionSettingsFragment2 sectionSettingsFragment2 = new SectionSettingsFragment2();

        this.injector.a(sectionSettingsFragment2, scope);
        return sectionSettingsFragment2;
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
