package com.dramerix.firelauncher.room.sort;

import com.dramerix.firelauncher.room.entity.Page;

// Ordinal lookup table for switches over the sort mode enum.
public final class SortModeMaps {
    /**
     * Indexed by SortMode ordinal: LAUNCH_COUNT gives case 1, TITLE_AZ gives case 2, and anything
     * else gives 0.
     */
    public static final int[] sortOrder = new int[Page.SortOrder.values().length];

    static {
        sortOrder[Page.SortOrder.LAUNCH_COUNT.ordinal()] = 1;
        sortOrder[Page.SortOrder.TITLE_AZ.ordinal()] = 2;
    }
}
