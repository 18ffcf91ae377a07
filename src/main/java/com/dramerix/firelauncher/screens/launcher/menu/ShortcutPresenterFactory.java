package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates and injects a new ShortcutMenuFragment each call; a() is false and the scope is returned
 * as given.
 */
public final class ShortcutPresenterFactory implements d.a_2 {
    private d.e<ShortcutMenuFragment> injector = new ShortcutPresenterInjector();

    @Override
    public final Object b(d.f scope) {
        ShortcutMenuFragment appRemoveFragment = new ShortcutMenuFragment();
        this.injector.a(appRemoveFragment, scope);
        return appRemoveFragment;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final d.f a(d.f scope) {
        return scope;
    }
}
