/*
 * Creates TileBackgroundFragment instances for Toothpick, running the no-argument constructor and
 * then TileBackgroundFragmentInjector, which sets previewModel and rxBus from the requesting
 * scope.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class TileBackgroundFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<TileBackgroundFragment> injector;

    public TileBackgroundFragmentFactory() {
        injector = new TileBackgroundFragmentInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        TileBackgroundFragment t = new TileBackgroundFragment();
        injector.inject(t, scope);
        return t;
    }

    // Reporting no scope annotation means getTargetScope below returns the caller's scope
    // unchanged, so the fragment's Tile and RxBus come from that scope.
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
