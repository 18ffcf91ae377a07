package com.dramerix.firelauncher.screens.profile;

import d.e;
import d.f;

public final class ChannelFactory implements d.a_2 {
  private e<SectionEditDialog> injector = new ChannelMembersInjector();

  /**
   * Instantiates the given type with its corresponding dependencies.
   * @param scope
   *    The scope from which the dependencies are resolved.
   * @return The instantiated object.
   */
  @Override
  public final Object b(f scope) {
    SectionEditDialog target = new SectionEditDialog();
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
