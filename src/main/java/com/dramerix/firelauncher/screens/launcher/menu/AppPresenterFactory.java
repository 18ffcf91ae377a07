package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a new WallpaperMenu per call and injects it; a() is false, scope unchanged.
 */
public final class AppPresenterFactory implements d.a_2 {
    private d.e<WallpaperMenu> injector = new AppPresenterInjector();

    @Override
    public final Object b(d.f scope) {
        WallpaperMenu launcherMenuScreen = new WallpaperMenu();
        this.injector.a(launcherMenuScreen, scope);
        return launcherMenuScreen;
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
