package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates and injects a new CreateShortcutFragment each call; a() is false and the scope is
 * unchanged.
 */
public final class GridPresenterFactory implements d.a_2 {
    private d.e<CreateShortcutFragment> injector = new GridPresenterInjector();

    @Override
    public final Object b(d.f scope) {
        CreateShortcutFragment listRemoveFragment = new CreateShortcutFragment();
        this.injector.a(listRemoveFragment, scope);
        return listRemoveFragment;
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
