package com.dramerix.firelauncher.room.sort;

import com.dramerix.firelauncher.room.entity.Page;

// Ordinal lookup table for switches over the sort mode enum.
public final class SortModeMaps {
    /**
     * Indexed by SortMode ordinal: LAUNCH_COUNT gives case 1, TITLE_AZ gives case 2, and anything
     * else gives 0.
     */
    public static final int[] $SwitchMap$com$wolf$firelauncher$room$entity$SortSettings$SortMode = new int[Page.SortOrder.values().length];

    static {
        $SwitchMap$com$wolf$firelauncher$room$entity$SortSettings$SortMode[Page.SortOrder.LAUNCH_COUNT.ordinal()] = 1;
        $SwitchMap$com$wolf$firelauncher$room$entity$SortSettings$SortMode[Page.SortOrder.TITLE_AZ.ordinal()] = 2;
    }
}
