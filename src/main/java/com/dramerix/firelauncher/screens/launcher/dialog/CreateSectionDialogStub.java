package com.dramerix.firelauncher.screens.launcher.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;

/**
 * Sets sectionStore, and the target must be a CreateSectionDialog or the cast fails.
 */
public final class CreateSectionDialogStub implements d.e {
  @Override public void a(Object target, d.f scope) {
    CreateSectionDialog dialog = (CreateSectionDialog)target;
    dialog.sectionStore = scope.c(TileManager.class);
  }
}
