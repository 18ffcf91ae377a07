package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ModelFactory implements d.a_2 {
    private d.e<TileSettingsFragment> injector;

    public ModelFactory() {
        injector = new ModelInjector();
    }

    @Override
    public Object b(d.f scope) {
        TileSettingsFragment t = new TileSettingsFragment();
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
