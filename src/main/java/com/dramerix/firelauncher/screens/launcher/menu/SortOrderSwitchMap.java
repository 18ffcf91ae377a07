package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.entity.Page;

/**
 * Sort order ordinal to case number: LAUNCH_COUNT 1, TITLE_AZ 2, every other constant 0.
 */
public final class SortOrderSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Page.SortOrder.values().length];

    static {
        $EnumSwitchMapping$0[Page.SortOrder.LAUNCH_COUNT.ordinal()] = 1;
        $EnumSwitchMapping$0[Page.SortOrder.TITLE_AZ.ordinal()] = 2;
    }
}
