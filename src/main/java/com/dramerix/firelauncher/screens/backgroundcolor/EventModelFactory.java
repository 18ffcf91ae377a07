package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class EventModelFactory implements d.a_2 {
    private d.e<TileBackgroundFragment> injector;

    public EventModelFactory() {
        injector = new EventModelInjector();
    }

    @Override
    public Object b(d.f scope) {
        TileBackgroundFragment t = new TileBackgroundFragment();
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
