package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConfigureApplicationScreenFactory implements toothpick.Factory {
    private toothpick.MemberInjector<ConfigureApplicationScreen> injector;

    public ConfigureApplicationScreenFactory() {
        injector = new ConfigureApplicationScreenInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        ConfigureApplicationScreen t = new ConfigureApplicationScreen();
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
