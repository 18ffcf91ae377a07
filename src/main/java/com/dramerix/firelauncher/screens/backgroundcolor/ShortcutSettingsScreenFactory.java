/*
 * Hands Toothpick new ShortcutSettingsScreen instances: each is built with the no-argument
 * constructor and then filled by ShortcutSettingsScreenInjector with previewModel and rxBus from
 * the scope.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ShortcutSettingsScreenFactory implements toothpick.Factory {
    private toothpick.MemberInjector<ShortcutSettingsScreen> injector;

    public ShortcutSettingsScreenFactory() {
        injector = new ShortcutSettingsScreenInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        // The injector needs a finished object, so the fields it sets are still unassigned while
        // the constructor runs.
        ShortcutSettingsScreen t = new ShortcutSettingsScreen();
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
