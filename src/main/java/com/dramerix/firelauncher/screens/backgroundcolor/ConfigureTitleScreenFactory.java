/*
 * Builds ConfigureTitleScreen instances for Toothpick; each is constructed with no arguments, then
 * ConfigureTitleScreenInjector fills previewModel and rxBus from the requesting scope.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConfigureTitleScreenFactory implements toothpick.Factory {
    private toothpick.MemberInjector<ConfigureTitleScreen> injector;

    public ConfigureTitleScreenFactory() {
        injector = new ConfigureTitleScreenInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        ConfigureTitleScreen t = new ConfigureTitleScreen();
        // The injector runs after the constructor, so the fields it sets cannot be used during
        // construction.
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
