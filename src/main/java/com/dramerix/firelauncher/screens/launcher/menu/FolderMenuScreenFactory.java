/*
 * Toothpick factory for FolderMenuScreen. createInstance runs the no-arg constructor, then passes
 * the object and the calling scope to FolderMenuScreenInjector, so injected fields are still unset
 * while the constructor runs.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates a new FolderMenuScreen per call and injects it; hasScopeAnnotation() is false, scope
 * passes through.
 */
public final class FolderMenuScreenFactory implements toothpick.Factory {
    /**
     * One injector serves the whole factory and is reused by every createInstance call;
     * FolderMenuScreenInjector has no fields, so nothing carries over between calls.
     */
    private toothpick.MemberInjector<FolderMenuScreen> injector = new FolderMenuScreenInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        FolderMenuScreen folderMenuScreen = new FolderMenuScreen();
        this.injector.inject(folderMenuScreen, scope);
        return folderMenuScreen;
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
