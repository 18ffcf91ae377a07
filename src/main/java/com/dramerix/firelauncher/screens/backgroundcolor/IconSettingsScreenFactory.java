/*
 * Produces IconSettingsScreen instances for Toothpick: construct with no arguments, then have
 * IconSettingsScreenInjector assign previewModel and rxBus from the requesting scope.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class IconSettingsScreenFactory implements toothpick.Factory {
    private toothpick.MemberInjector<IconSettingsScreen> injector;

    public IconSettingsScreenFactory() {
        injector = new IconSettingsScreenInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        // previewModel and rxBus are assigned only on the next line, after the constructor has
        // returned.
        IconSettingsScreen t = new IconSettingsScreen();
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
