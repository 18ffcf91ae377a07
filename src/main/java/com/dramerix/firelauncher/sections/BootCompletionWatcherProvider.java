package com.dramerix.firelauncher.sections;

import android.content.Context;

import com.dramerix.firelauncher.LauncherScope;

import d.f;

/**
 * Builds a BootCompletionWatcher from the Context found in the LauncherScope.
 */
public final class BootCompletionWatcherProvider implements d.a_2 {
  @Override
  public final f a(f scope) {
    return scope.a(LauncherScope.class);
  }

  @Override
  public final Object b(f scope) {
    Context context = a(scope).c(Context.class);
    return new BootCompletionWatcher(context);
  }

  @Override
  public final boolean a() {
    return true;
  }
}
