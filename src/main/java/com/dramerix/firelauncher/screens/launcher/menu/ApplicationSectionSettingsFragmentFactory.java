/*
 * Used by Toothpick to build ApplicationSectionSettingsFragment. createInstance passes the
 * fragment to ApplicationSectionSettingsFragmentInjector with the caller's scope directly rather
 * than through getTargetScope; the result is the same, since that method returns its argument.
 * hasProvidesSingletonInScopeAnnotation is also false, so no fragment is cached.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates a new ApplicationSectionSettingsFragment per call and injects it; hasScopeAnnotation()
 * is false, same scope returned.
 */
public final class ApplicationSectionSettingsFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<ApplicationSectionSettingsFragment> injector = new ApplicationSectionSettingsFragmentInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        ApplicationSectionSettingsFragment fragment = new ApplicationSectionSettingsFragment();

        this.injector.inject(fragment, scope);
        return fragment;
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
