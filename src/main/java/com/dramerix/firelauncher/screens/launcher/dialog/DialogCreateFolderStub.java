package com.dramerix.firelauncher.screens.launcher.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;

/**
 * Sets sectionStore, and the target must be a DialogCreateFolder.
 */
public final class DialogCreateFolderStub implements d.e {
  @Override public void a(Object target, d.f scope) {
    DialogCreateFolder dialog = (DialogCreateFolder)target;
    dialog.sectionStore = scope.c(TileManager.class);
  }
}
