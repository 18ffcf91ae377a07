package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ExportModelFactory implements d.a_2 {
    private d.e<ConfigureTitleScreen> injector;

    public ExportModelFactory() {
        injector = new ExportModelInjector();
    }

    @Override
    public Object b(d.f scope) {
        ConfigureTitleScreen t = new ConfigureTitleScreen();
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
