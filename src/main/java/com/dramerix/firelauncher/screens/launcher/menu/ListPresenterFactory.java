package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a new LauncherMenuScreen per call and injects it; a() is false, scope unchanged.
 */
public final class ListPresenterFactory implements d.a_2 {
    private d.e<LauncherMenuScreen> injector = new ListPresenterInjector();

    @Override
    public final Object b(d.f scope) {
        LauncherMenuScreen wallpaperMenu = new LauncherMenuScreen();
        this.injector.a(wallpaperMenu, scope);
        return wallpaperMenu;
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
