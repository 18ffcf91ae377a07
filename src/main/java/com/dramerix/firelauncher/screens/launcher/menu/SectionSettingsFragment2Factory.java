package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates a new SectionSettingsFragment2 per call and injects it; hasScopeAnnotation() is false,
 * same scope returned.
 */
public final class SectionSettingsFragment2Factory implements toothpick.Factory {
    private toothpick.MemberInjector<SectionSettingsFragment2> injector = new SectionSettingsFragment2Injector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        SectionSettingsFragment2 sectionSettingsFragment2 = new SectionSettingsFragment2();

        this.injector.inject(sectionSettingsFragment2, scope);
        return sectionSettingsFragment2;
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
