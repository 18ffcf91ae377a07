package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class TileSettingsFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<TileSettingsFragment> injector;

    public TileSettingsFragmentFactory() {
        injector = new TileSettingsFragmentInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        TileSettingsFragment t = new TileSettingsFragment();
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
