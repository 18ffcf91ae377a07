package com.dramerix.firelauncher.screens.channel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class StatusBarSettingsFragmentFactory implements toothpick.Factory {
  /**
   * One injector per factory, reused for every call. The injector keeps no fields of its own.
   */
  private MemberInjector<StatusBarSettingsFragment> injector = new StatusBarSettingsFragmentInjector();

  /**
   * Instantiates the given type with its corresponding dependencies.
   * @param scope
   *    The scope from which the dependencies are resolved.
   * @return The instantiated object.
   */
  @Override
  public final Object createInstance(Scope scope) {
    StatusBarSettingsFragment target = new StatusBarSettingsFragment();
    injector.inject(target, scope);
    return target;
  }

  /**
   * @param scope
   *    The current scope.
   * @return The given scope, unchanged.
   */
  @Override
  public final Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * @return Always false.
   */
  @Override
  public final boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * False, so each request builds a fresh fragment instead of one shared per scope.
   */
  @Override
  public final boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
