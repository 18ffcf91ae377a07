package com.dramerix.firelauncher.screens.launcher;

import androidx.fragment.app.FragmentManager;

// Binds the launcher activity and its support fragment manager for injection.
public final class LauncherActivityModule extends toothpick.config.Module {

  public LauncherActivityModule(LauncherActivity activity) {
    bind(LauncherActivity.class).toInstance(activity);
    // The fragment manager is read once, when the module is built in onCreate.
    bind(FragmentManager.class).toInstance(activity.getSupportFragmentManager());
  }
}
