/*
 * Supplies FolderSettingsScreen instances to Toothpick by calling the no-argument constructor and
 * then running FolderSettingsScreenInjector, which sets previewModel and rxBus from the scope.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FolderSettingsScreenFactory implements toothpick.Factory {
    private toothpick.MemberInjector<FolderSettingsScreen> injector;

    public FolderSettingsScreenFactory() {
        injector = new FolderSettingsScreenInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        FolderSettingsScreen t = new FolderSettingsScreen();
        injector.inject(t, scope);
        return t;
    }

    // Both annotation flags are false, so the target scope is simply the scope that made the
    // request.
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
