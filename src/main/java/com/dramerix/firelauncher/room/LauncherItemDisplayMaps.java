/*
 * Maps the ordinal of each launcher item visibility, background and display mode constant to a
 * small case number starting at 1, filled once when the class loads.
 */
package com.dramerix.firelauncher.room;

import com.dramerix.firelauncher.screens.launcher.item.ApplicationLauncherBaseItemDisplayMode;
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemBackground;
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemVisibility;

// Ordinal lookup tables for switches over the launcher item enums.
public final class LauncherItemDisplayMaps {
    /**
     * Each table is sized by its enum's constant count, so any constant not assigned below keeps
     * the default 0 and matches no numbered case.
     */
    public static final int[] visibility = new int[LauncherItemVisibility.values().length];
    /**
     * Declared without an initializer, so the static block must assign background and displayMode
     * exactly once before the class can be used.
     */
    public static final int[] background;
    public static final int[] displayMode;

    static {
        visibility[LauncherItemVisibility.VISIBLE.ordinal()] = 1;
        visibility[LauncherItemVisibility.INVISIBLE.ordinal()] = 2;
        background = new int[LauncherItemBackground.values().length];
        background[LauncherItemBackground.IMAGE.ordinal()] = 1;
        background[LauncherItemBackground.SOLID_COLOR.ordinal()] = 2;
        displayMode = new int[ApplicationLauncherBaseItemDisplayMode.values().length];
        displayMode[ApplicationLauncherBaseItemDisplayMode.HORIZONTAL.ordinal()] = 1;
        displayMode[ApplicationLauncherBaseItemDisplayMode.VERTICAL.ordinal()] = 2;
        displayMode[ApplicationLauncherBaseItemDisplayMode.LEANBACK.ordinal()] = 3;
    }
}
