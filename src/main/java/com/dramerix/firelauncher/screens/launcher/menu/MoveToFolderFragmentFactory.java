/*
 * Toothpick factory for MoveToFolderFragment. createInstance builds a new fragment and injects it
 * against the scope it was asked from; getTargetScope returns that same scope.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

public final class MoveToFolderFragmentFactory implements toothpick.Factory {
  /**
   * The new MoveToFolderFragment gets its fields from MoveToFolderFragmentInjector before
   * createInstance returns it.
   */
  private toothpick.MemberInjector<MoveToFolderFragment> memberInjector = new MoveToFolderFragmentInjector();

  @Override public Object createInstance(toothpick.Scope scope) {
    MoveToFolderFragment target = new MoveToFolderFragment();
    memberInjector.inject(target, scope);
    return target;
  }

  @Override public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public final boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
