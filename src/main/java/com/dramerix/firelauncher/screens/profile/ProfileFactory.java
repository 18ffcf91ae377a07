package com.dramerix.firelauncher.screens.profile;

import d.e;
import d.f;

public final class ProfileFactory implements d.a_2 {
  private e<SectionConfigDialog> injector = new ProfileMembersInjector();

  /**
   * Instantiates the given type with its corresponding dependencies.
   * @param scope
   *    The scope from which the dependencies are resolved.
   * @return The instantiated object.
   */
  @Override
  public final Object b(f scope) {
    SectionConfigDialog target = new SectionConfigDialog();
    injector.a(target, scope);
    return target;
  }

  /**
   * @param scope
   *    The current scope.
   * @return The given scope, unchanged.
   */
  @Override
  public final f a(f scope) {
    return scope;
  }

  /**
   * @return Always false.
   */
  @Override
  public final boolean a() {
    return false;
  }
}
