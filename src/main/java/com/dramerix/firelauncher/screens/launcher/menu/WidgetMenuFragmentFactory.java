/*
 * Toothpick factory for WidgetMenuFragment. The fragment is constructed, then
 * WidgetMenuFragmentInjector sets all six of its @Inject fields from the calling scope before
 * createInstance returns it.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates a fresh WidgetMenuFragment and injects it; hasScopeAnnotation() returns false and the
 * given scope is reused.
 */
public final class WidgetMenuFragmentFactory implements toothpick.Factory {
    /**
     * Shared by all calls; the injector keeps no fields of its own.
     */
    private toothpick.MemberInjector<WidgetMenuFragment> injector = new WidgetMenuFragmentInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        WidgetMenuFragment widgetRemoveFragment = new WidgetMenuFragment();
        this.injector.inject(widgetRemoveFragment, scope);
        return widgetRemoveFragment;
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
