package com.dramerix.firelauncher.screens.profile;

import d.e;
import d.f;

public final class ChannelMembersInjector implements e {
  /**
   * Will inject all annotated dependencies.
   * @param instance
   *    The instance to be filled with instances from the given scope.
   * @param scope
   *    The scope from which the instances will be retrieved.
   */
  @Override
  public final void a(Object instance, f scope) {
    SectionEditDialog target = (SectionEditDialog) instance;
    target.sectionStore = scope.c(com.dramerix.firelauncher.room.dao.TileManager.class);
  }
}
