package com.dramerix.firelauncher.screens.launcher;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LauncherActivityFactory implements toothpick.Factory<LauncherActivity> {
  /**
   * One injector is kept per factory and reused for every instance this factory creates.
   */
  private MemberInjector<LauncherActivity> injector = new LauncherActivityInjector();

  /**
   * Instantiates the given type with its corresponding dependencies.
   * @param scope
   *    The scope from which the dependencies are resolved.
   * @return The instantiated object.
   */
  @Override
  public final LauncherActivity createInstance(Scope scope) {
    LauncherActivity target = new LauncherActivity();
    // Fields are injected before the activity is returned, so callers never see it half set up.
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
   * False means no singleton is cached, so every createInstance call builds a new activity.
   */
  @Override
  public final boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
