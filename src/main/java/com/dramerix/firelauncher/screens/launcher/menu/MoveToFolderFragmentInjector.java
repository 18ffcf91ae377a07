/*
 * Sets a MoveToFolderFragment's TileManager (sectionStore), SectionsFragment grid and
 * SidebarController (stateMachine) from the given scope. The target is cast first, so another type
 * throws ClassCastException.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

public final class MoveToFolderFragmentInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object o, toothpick.Scope scope) {
        MoveToFolderFragment instance = (MoveToFolderFragment) o;
        instance.sectionStore = scope.getInstance(TileManager.class);
        instance.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
    }
}
