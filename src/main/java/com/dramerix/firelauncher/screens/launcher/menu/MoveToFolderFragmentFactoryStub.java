package com.dramerix.firelauncher.screens.launcher.menu;

public final class MoveToFolderFragmentFactoryStub implements d.a_2 {
  /**
   * The new MoveToFolderFragment gets its fields from LauncherItemInjector before b returns it.
   */
  private d.e<MoveToFolderFragment> memberInjector = new LauncherItemInjector();

  @Override public Object b(d.f scope) {
    MoveToFolderFragment target = new MoveToFolderFragment();
    memberInjector.a(target, scope);
    return target;
  }

  @Override public d.f a(d.f scope) {
    return scope;
  }

  @Override public boolean a() {
    return false;
  }
}
