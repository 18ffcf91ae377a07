package com.dramerix.firelauncher.screens.launcher.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets sectionStore, and the target must be a DialogCreateFolder.
 */
public final class DialogCreateFolderInjector implements MemberInjector<DialogCreateFolder> {
  @Override public void inject(DialogCreateFolder target, Scope scope) {
    target.sectionStore = scope.getInstance(TileManager.class);
  }
}
