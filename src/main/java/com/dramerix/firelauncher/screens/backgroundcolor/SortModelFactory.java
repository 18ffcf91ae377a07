package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SortModelFactory implements d.a_2 {
    private d.e<ConfigureApplicationScreen> injector;

    public SortModelFactory() {
        injector = new SortModelInjector();
    }

    @Override
    public Object b(d.f scope) {
        ConfigureApplicationScreen t = new ConfigureApplicationScreen();
        injector.a(t, scope);
        return t;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public d.f a(d.f scope) {
        return scope;
    }
}
