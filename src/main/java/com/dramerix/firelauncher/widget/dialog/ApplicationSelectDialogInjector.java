/*
 * Toothpick member injector that sets ApplicationSelectDialog's sectionStore from the scope's
 * TileManager.
 */
package com.dramerix.firelauncher.widget.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ApplicationSelectDialogInjector implements MemberInjector {
  @Override
  public final void inject(Object target, Scope scope) {
    // Any other target type throws ClassCastException.
    ApplicationSelectDialog casted = (ApplicationSelectDialog) target;

    casted.sectionStore = scope.getInstance(TileManager.class);
  }
}
