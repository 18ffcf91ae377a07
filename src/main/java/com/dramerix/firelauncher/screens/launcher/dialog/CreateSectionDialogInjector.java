package com.dramerix.firelauncher.screens.launcher.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets sectionStore, and the target must be a CreateSectionDialog or the cast fails.
 */
public final class CreateSectionDialogInjector implements MemberInjector<CreateSectionDialog> {
  @Override public void inject(CreateSectionDialog target, Scope scope) {
    target.sectionStore = scope.getInstance(TileManager.class);
  }
}
