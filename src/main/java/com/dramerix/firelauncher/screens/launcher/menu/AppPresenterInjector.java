package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.MemoryStorage;
import com.dramerix.firelauncher.room.dao.BaseSettingDao;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Fills the wallpaper menu with the settings store, package manager, sections fragment,
 * SidebarController and in-memory storage.
 */
public final class AppPresenterInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        WallpaperMenu instance = (WallpaperMenu) o;
        instance.settingsStore = scope.c(BaseSettingDao.class);
        instance.packageManager = scope.c(PackageManager.class);
        instance.sectionalGridFragment = scope.c(SectionsFragment.class);
        instance.stateMachine = scope.c(SidebarController.class);
        instance.memoryStorage = scope.c(MemoryStorage.class);
    }
}
