/*
 * Gives a WallpaperMenu its dependencies from the scope: the BaseSettingDao as settingsStore,
 * PackageManager, the SectionsFragment grid, the SidebarController as stateMachine, and
 * MemoryStorage. It is the only injector here that takes BaseSettingDao or MemoryStorage.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.MemoryStorage;
import com.dramerix.firelauncher.room.dao.BaseSettingDao;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

public final class WallpaperMenuInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object o, toothpick.Scope scope) {
        WallpaperMenu instance = (WallpaperMenu) o;
        instance.settingsStore = scope.getInstance(BaseSettingDao.class);
        instance.packageManager = scope.getInstance(PackageManager.class);
        instance.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
        instance.memoryStorage = scope.getInstance(MemoryStorage.class);
    }
}
