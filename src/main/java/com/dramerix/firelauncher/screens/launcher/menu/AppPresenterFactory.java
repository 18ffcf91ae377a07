package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a new WallpaperMenu per call and injects it; a() is false, scope unchanged.
 */
public final class AppPresenterFactory implements toothpick.Factory {
    private toothpick.MemberInjector<WallpaperMenu> injector = new AppPresenterInjector();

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
