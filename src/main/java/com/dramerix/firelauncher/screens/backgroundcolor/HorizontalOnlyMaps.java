package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.room.entity.ListTile;

// Ordinal lookup table for switches over the layout mode enum.
public final class HorizontalOnlyMaps {
    /**
     * Only HORIZONTAL is mapped, to case 1, so every other layout mode falls through to 0.
     */
    public static final int[] $SwitchMap$com$wolf$firelauncher$room$entity$LayoutSettings$LayoutMode = new int[ListTile.Layout.values().length];

    static {
        $SwitchMap$com$wolf$firelauncher$room$entity$LayoutSettings$LayoutMode[ListTile.Layout.HORIZONTAL.ordinal()] = 1;
    }
}
