/*
 * A launcher state with a fixed name and no work on entry or exit.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import com.dramerix.firelauncher.screens.launcher.state.LauncherState;

public class AdjustApplicationCornerRadiusState implements LauncherState {
    @Override public final String getName() {
        return "state-adjust-application-corner-radius";
    }

    /**
     * onEnter and onExit are empty, so switching into or out of this state changes nothing here.
     */
    @Override public final void onEnter() {
    }

    @Override public final void onExit() {
    }
}
