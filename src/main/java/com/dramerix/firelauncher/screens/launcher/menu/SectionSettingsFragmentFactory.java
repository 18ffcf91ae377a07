package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates and injects a new SectionSettingsFragment per call; hasScopeAnnotation() is false and the
 * scope passes through.
 */
public final class SectionSettingsFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<SectionSettingsFragment> injector = new SectionSettingsFragmentInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        SectionSettingsFragment sectionSettingsFragment = new SectionSettingsFragment();

        this.injector.inject(sectionSettingsFragment, scope);
        return sectionSettingsFragment;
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
