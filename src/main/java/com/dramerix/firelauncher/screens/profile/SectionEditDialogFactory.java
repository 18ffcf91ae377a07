package com.dramerix.firelauncher.screens.profile;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Raw Factory, so createInstance returns Object and callers cast it. With no scope or singleton
 * annotation, each call builds a new SectionEditDialog.
 */
public final class SectionEditDialogFactory implements toothpick.Factory {
  private MemberInjector<SectionEditDialog> injector = new SectionEditDialogInjector();

  /**
   * Instantiates the given type with its corresponding dependencies.
   * @param scope
   *    The scope from which the dependencies are resolved.
   * @return The instantiated object.
   */
  @Override
  public final Object createInstance(Scope scope) {
    SectionEditDialog target = new SectionEditDialog();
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

  @Override
  public final boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
