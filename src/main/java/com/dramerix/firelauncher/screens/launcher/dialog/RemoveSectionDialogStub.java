package com.dramerix.firelauncher.screens.launcher.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;

/**
 * Sets sectionStore, and the target must be a RemoveSectionDialog or the cast fails.
 */
public final class RemoveSectionDialogStub implements d.e {
  @Override public void a(Object target, d.f scope) {
    RemoveSectionDialog dialog = (RemoveSectionDialog)target;
    dialog.sectionStore = scope.c(TileManager.class);
  }
}
