package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SettingsModelFactory implements d.a_2 {
    private d.e<BackgroundColorFragment> injector;

    public SettingsModelFactory() {
        injector = new ActivityMembersInjector();
    }

    @Override
    public Object b(d.f scope) {
        BackgroundColorFragment t = new BackgroundColorFragment();
        injector.a(t, scope);
        return t;
    }

    @Override
    public boolean a() {
        // Returns false for every scope.
        return false;
    }

    @Override
    public d.f a(d.f scope) {
        return scope;
    }
}
