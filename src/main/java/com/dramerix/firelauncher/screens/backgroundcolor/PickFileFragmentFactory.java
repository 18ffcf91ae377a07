package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PickFileFragmentFactory implements d.a_2 {
    private d.e<PickFileFragment> injector;

    public PickFileFragmentFactory() {
        injector = new PickFileFragmentInjector();
    }

    @Override
    public Object b(d.f scope) {
        PickFileFragment t = new PickFileFragment();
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
