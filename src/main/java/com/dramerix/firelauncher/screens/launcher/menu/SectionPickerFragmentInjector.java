/*
 * Injects a SectionPickerFragment with the same three lookups as MoveToFolderFragmentInjector: the
 * TileManager as sectionStore, the SectionsFragment grid, and the SidebarController as
 * stateMachine.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

public final class SectionPickerFragmentInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object o, toothpick.Scope scope) {
        // A target that is not a SectionPickerFragment fails here, before the scope is read.
        SectionPickerFragment instance = (SectionPickerFragment) o;
        instance.sectionStore = scope.getInstance(TileManager.class);
        instance.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
    }
}
