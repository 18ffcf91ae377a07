package com.dramerix.firelauncher.screens.backgroundcolor;

import d.e;
import d.f;

public final class ActivityMembersInjector implements e {
  /**
   * Will inject all annotated dependencies.
   * @param instance
   *    The instance to be filled with instances from the given scope.
   * @param scope
   *    The scope from which the instances will be retrieved.
   */
  @Override
  public final void a(Object instance, f scope) {
    BackgroundColorFragment target = (BackgroundColorFragment) instance;
    target.rxBus = scope.c(com.dramerix.firelauncher.bus.RxBus.class);
  }
}
