package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates a fresh WidgetMenuFragment and injects it; a() returns false and the given scope is
 * reused.
 */
public final class SearchPresenterFactory implements d.a_2 {
    private d.e<WidgetMenuFragment> injector = new SearchPresenterInjector();

    @Override
    public final Object b(d.f scope) {
        WidgetMenuFragment widgetRemoveFragment = new WidgetMenuFragment();
        this.injector.a(widgetRemoveFragment, scope);
        return widgetRemoveFragment;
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
