/*
 * Toothpick member injector for DialogCreateFolder, whose TileManager comes from whichever scope
 * the caller passes to inject.
 */
package com.dramerix.firelauncher.screens.launcher.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets the dialog's sectionStore.
 */
public final class DialogCreateFolderInjector implements MemberInjector<DialogCreateFolder> {
  @Override public void inject(DialogCreateFolder target, Scope scope) {
    target.sectionStore = scope.getInstance(TileManager.class);
  }
}
