package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SelectionModelFactory implements d.a_2 {
    private d.e<AppSettingsScreen> injector;

    public SelectionModelFactory() {
        injector = new SelectionModelInjector();
    }

    @Override
    public Object b(d.f scope) {
        AppSettingsScreen t = new AppSettingsScreen();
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
