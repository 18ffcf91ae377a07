/*
 * Toothpick factory for WallpaperMenu. createInstance builds the menu with its no-arg constructor,
 * injects it through WallpaperMenuInjector using the scope passed in, and returns it; nothing is
 * cached, so each call gives a new menu.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a new WallpaperMenu per call and injects it; hasScopeAnnotation() is false, scope
 * unchanged.
 */
public final class WallpaperMenuFactory implements toothpick.Factory {
    private toothpick.MemberInjector<WallpaperMenu> injector = new WallpaperMenuInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        WallpaperMenu launcherMenuScreen = new WallpaperMenu();
        this.injector.inject(launcherMenuScreen, scope);
        return launcherMenuScreen;
    }

    @Override
    public final boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public final toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    @Override
    public final boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
