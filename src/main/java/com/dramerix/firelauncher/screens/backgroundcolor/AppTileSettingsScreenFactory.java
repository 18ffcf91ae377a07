/*
 * Creates AppTileSettingsScreen instances for Toothpick: the no-argument constructor runs, then
 * AppTileSettingsScreenInjector assigns previewModel and rxBus from the scope that requested the
 * screen.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppTileSettingsScreenFactory implements toothpick.Factory {
    private toothpick.MemberInjector<AppTileSettingsScreen> injector;

    public AppTileSettingsScreenFactory() {
        injector = new AppTileSettingsScreenInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        // Injection follows construction, so neither field is assigned yet while the constructor
        // runs.
        AppTileSettingsScreen t = new AppTileSettingsScreen();
        injector.inject(t, scope);
        return t;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
