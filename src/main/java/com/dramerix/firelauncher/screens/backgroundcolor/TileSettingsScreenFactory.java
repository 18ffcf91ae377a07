package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class TileSettingsScreenFactory implements toothpick.Factory {
    private toothpick.MemberInjector<TileSettingsScreen> injector;

    public TileSettingsScreenFactory() {
        injector = new TileSettingsScreenInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        TileSettingsScreen t = new TileSettingsScreen();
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
