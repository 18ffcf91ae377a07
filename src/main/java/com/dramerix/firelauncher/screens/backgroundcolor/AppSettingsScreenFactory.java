package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppSettingsScreenFactory implements toothpick.Factory {
    private toothpick.MemberInjector<AppSettingsScreen> injector;

    public AppSettingsScreenFactory() {
        injector = new AppSettingsScreenInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        AppSettingsScreen t = new AppSettingsScreen();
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
