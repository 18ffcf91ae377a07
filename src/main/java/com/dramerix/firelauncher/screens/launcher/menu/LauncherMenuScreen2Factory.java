package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a new LauncherMenuScreen2 per call and injects it; hasScopeAnnotation() is false, scope
 * unchanged.
 */
public final class LauncherMenuScreen2Factory implements toothpick.Factory {
    private toothpick.MemberInjector<LauncherMenuScreen2> injector = new LauncherMenuScreen2Injector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        LauncherMenuScreen2 wallpaperMenu = new LauncherMenuScreen2();
        this.injector.inject(wallpaperMenu, scope);
        return wallpaperMenu;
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
