/*
 * Toothpick factory for LauncherMenuScreen. Each createInstance call constructs a screen, lets
 * LauncherMenuScreenInjector assign its fields from the calling scope, and returns it; the factory
 * keeps no reference to the screen, so nothing is cached.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a new LauncherMenuScreen per call and injects it; hasScopeAnnotation() is false, scope
 * unchanged.
 */
public final class LauncherMenuScreenFactory implements toothpick.Factory {
    /**
     * A single injector is shared across all calls.
     */
    private toothpick.MemberInjector<LauncherMenuScreen> injector = new LauncherMenuScreenInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        LauncherMenuScreen screen = new LauncherMenuScreen();
        this.injector.inject(screen, scope);
        return screen;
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
