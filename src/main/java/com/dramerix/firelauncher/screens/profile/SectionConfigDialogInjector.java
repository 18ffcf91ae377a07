package com.dramerix.firelauncher.screens.profile;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SectionConfigDialogInjector implements MemberInjector {
  /**
   * Will inject all annotated dependencies.
   * @param instance
   *    The instance to be filled with instances from the given scope.
   * @param scope
   *    The scope from which the instances will be retrieved.
   */
  @Override
  public final void inject(Object instance, Scope scope) {
    // The cast throws for anything that is not a SectionConfigDialog. sectionStore receives the
    // scope's TileManager.
    SectionConfigDialog target = (SectionConfigDialog) instance;
    target.sectionStore = scope.getInstance(com.dramerix.firelauncher.room.dao.TileManager.class);
  }
}
