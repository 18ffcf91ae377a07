package com.dramerix.firelauncher.widget.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;

import d.e;
import d.f;

/**
 * Injects the TileManager from the scope into an ApplicationSelectDialog.
 */
public final class RoomDatabaseMembersInjector implements e {
  @Override
  public final void a(Object target, f scope) {
    // Throws ClassCastException for any other target type.
    ApplicationSelectDialog casted = (ApplicationSelectDialog) target;

    casted.sectionStore = scope.c(TileManager.class);
  }
}
