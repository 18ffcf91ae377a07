package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.entity.Page;

/**
 * Two lookup tables: section orientation gives VERTICAL 1, HORIZONTAL 2; sort order gives POSITION
 * 1, TITLE_AZ 2, LAUNCH_COUNT 3. Unlisted constants map to 0.
 */
public final class SortModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Page.Orientation.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[Page.Orientation.VERTICAL.ordinal()] = 1;
        $EnumSwitchMapping$0[Page.Orientation.HORIZONTAL.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[Page.SortOrder.values().length];
        $EnumSwitchMapping$1[Page.SortOrder.POSITION.ordinal()] = 1;
        $EnumSwitchMapping$1[Page.SortOrder.TITLE_AZ.ordinal()] = 2;
        $EnumSwitchMapping$1[Page.SortOrder.LAUNCH_COUNT.ordinal()] = 3;
    }
}
