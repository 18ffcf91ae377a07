/*
 * Maps the horizontal and vertical list tile layout ordinals to case numbers 1 and 2. Any other
 * layout constant keeps the default 0, so it falls outside both numbered cases.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.room.entity.ListTile;

// Ordinal lookup table for switches over the layout mode enum.
public final class LayoutModeMaps {
    public static final int[] $SwitchMap$com$wolf$firelauncher$room$entity$LayoutSettings$LayoutMode = new int[ListTile.Layout.values().length];

    static {
        $SwitchMap$com$wolf$firelauncher$room$entity$LayoutSettings$LayoutMode[ListTile.Layout.HORIZONTAL.ordinal()] = 1;
        $SwitchMap$com$wolf$firelauncher$room$entity$LayoutSettings$LayoutMode[ListTile.Layout.VERTICAL.ordinal()] = 2;
    }
}
