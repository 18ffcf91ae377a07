package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates a new FolderMenuScreen per call and injects it with LauncherCQStub; a() is false, scope
 * passes through.
 */
public final class DetailPresenterFactory implements d.a_2 {
    private d.e<FolderMenuScreen> injector = new LauncherCQStub();

    @Override
    public final Object b(d.f scope) {
        FolderMenuScreen folderMenuScreen = new FolderMenuScreen();
        this.injector.a(folderMenuScreen, scope);
        return folderMenuScreen;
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
