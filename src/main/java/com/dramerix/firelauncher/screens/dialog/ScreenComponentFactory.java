package com.dramerix.firelauncher.screens.dialog;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ScreenComponentFactory implements d.a_2 {
    private d.e<WidgetConfigureDialog> injector;

    public ScreenComponentFactory() {
        injector = new ScreenMembersInjector();
    }

    @Override
    public Object b(d.f scope) {
        WidgetConfigureDialog t = new WidgetConfigureDialog();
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
