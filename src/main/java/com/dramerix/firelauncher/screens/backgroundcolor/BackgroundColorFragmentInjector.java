package com.dramerix.firelauncher.screens.backgroundcolor;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BackgroundColorFragmentInjector implements MemberInjector {
  /**
   * Will inject all annotated dependencies.
   * @param instance
   *    The instance to be filled with instances from the given scope.
   * @param scope
   *    The scope from which the instances will be retrieved.
   */
  @Override
  public final void inject(Object instance, Scope scope) {
    // Throws ClassCastException if instance is not a BackgroundColorFragment.
    BackgroundColorFragment target = (BackgroundColorFragment) instance;
    target.rxBus = scope.getInstance(com.dramerix.firelauncher.rx.RxBus.class);
  }
}
