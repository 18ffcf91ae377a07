package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.entity.Section;

/**
 * Two lookup tables: section orientation gives VERTICAL 1, HORIZONTAL 2; sort order gives POSITION
 * 1, TITLE_AZ 2, LAUNCH_COUNT 3. Unlisted constants map to 0.
 */
public final class SortModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Section.Orientation.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[Section.Orientation.VERTICAL.ordinal()] = 1;
        $EnumSwitchMapping$0[Section.Orientation.HORIZONTAL.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[Section.SortOrder.values().length];
        $EnumSwitchMapping$1[Section.SortOrder.POSITION.ordinal()] = 1;
        $EnumSwitchMapping$1[Section.SortOrder.TITLE_AZ.ordinal()] = 2;
        $EnumSwitchMapping$1[Section.SortOrder.LAUNCH_COUNT.ordinal()] = 3;
    }
}
