package com.dramerix.firelauncher.room;

import com.dramerix.firelauncher.screens.launcher.item.ApplicationLauncherBaseItemDisplayMode;
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemBackground;
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemVisibility;

// Ordinal lookup tables for switches over the launcher item enums.
public final class LauncherItemDisplayMaps {
    /**
     * Each table is indexed by enum ordinal and yields a 1-based case number; constants not listed
     * map to 0.
     */
    public static final int[] $SwitchMap$com$wolf$firelauncher$screens$launcher$item$LauncherItemVisibility = new int[LauncherItemVisibility.values().length];
    public static final int[] $SwitchMap$com$wolf$firelauncher$screens$launcher$item$LauncherItemBackground;
    public static final int[] $SwitchMap$com$wolf$firelauncher$screens$launcher$item$ApplicationLauncherBaseItemDisplayMode;

    static {
        // VISIBLE maps to case 1 and INVISIBLE to case 2.
        $SwitchMap$com$wolf$firelauncher$screens$launcher$item$LauncherItemVisibility[LauncherItemVisibility.VISIBLE.ordinal()] = 1;
        $SwitchMap$com$wolf$firelauncher$screens$launcher$item$LauncherItemVisibility[LauncherItemVisibility.INVISIBLE.ordinal()] = 2;
        // This table is sized from the enum's own values(), so adding a constant does not overflow
        // it; the new constant simply maps to 0.
        $SwitchMap$com$wolf$firelauncher$screens$launcher$item$LauncherItemBackground = new int[LauncherItemBackground.values().length];
        $SwitchMap$com$wolf$firelauncher$screens$launcher$item$LauncherItemBackground[LauncherItemBackground.IMAGE.ordinal()] = 1;
        $SwitchMap$com$wolf$firelauncher$screens$launcher$item$LauncherItemBackground[LauncherItemBackground.SOLID_COLOR.ordinal()] = 2;
        $SwitchMap$com$wolf$firelauncher$screens$launcher$item$ApplicationLauncherBaseItemDisplayMode = new int[ApplicationLauncherBaseItemDisplayMode.values().length];
        // HORIZONTAL, VERTICAL and LEANBACK map to cases 1, 2 and 3 in declaration order here, not
        // in enum order.
        $SwitchMap$com$wolf$firelauncher$screens$launcher$item$ApplicationLauncherBaseItemDisplayMode[ApplicationLauncherBaseItemDisplayMode.HORIZONTAL.ordinal()] = 1;
        $SwitchMap$com$wolf$firelauncher$screens$launcher$item$ApplicationLauncherBaseItemDisplayMode[ApplicationLauncherBaseItemDisplayMode.VERTICAL.ordinal()] = 2;
        $SwitchMap$com$wolf$firelauncher$screens$launcher$item$ApplicationLauncherBaseItemDisplayMode[ApplicationLauncherBaseItemDisplayMode.LEANBACK.ordinal()] = 3;
    }
}
