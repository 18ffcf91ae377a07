package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RouteModelFactory implements d.a_2 {
    private d.e<TileSettingsScreen> injector;

    public RouteModelFactory() {
        injector = new RouteModelInjector();
    }

    @Override
    public Object b(d.f scope) {
        TileSettingsScreen t = new TileSettingsScreen();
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
