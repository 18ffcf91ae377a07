package com.dramerix.firelauncher.screens.launcher.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Sets sectionStore, and the target must be a RemoveSectionDialog or the cast fails.
 */
public final class RemoveSectionDialogInjector implements MemberInjector<RemoveSectionDialog> {
  @Override public void inject(RemoveSectionDialog target, Scope scope) {
    target.sectionStore = scope.getInstance(TileManager.class);
  }
}
