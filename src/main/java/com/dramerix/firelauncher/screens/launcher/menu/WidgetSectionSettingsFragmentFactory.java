/*
 * Toothpick factory for WidgetSectionSettingsFragment. createInstance constructs the fragment,
 * lets WidgetSectionSettingsFragmentInjector set its tile store and SidebarController from the
 * given scope, and returns it; nothing is cached, so each call yields a new fragment.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates and injects a new WidgetSectionSettingsFragment per call; hasScopeAnnotation() is false
 * and the scope passes through.
 */
public final class WidgetSectionSettingsFragmentFactory implements toothpick.Factory {
    /**
     * One injector instance serves every call.
     */
    private toothpick.MemberInjector<WidgetSectionSettingsFragment> injector = new WidgetSectionSettingsFragmentInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        WidgetSectionSettingsFragment fragment = new WidgetSectionSettingsFragment();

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
