/*
 * Maps each Page.Orientation ordinal to a small case number for switch branching: VERTICAL to 1,
 * HORIZONTAL to 2, any unlisted orientation keeps 0.
 */
package com.dramerix.firelauncher.screens.launcher.cards2;

import com.dramerix.firelauncher.room.entity.Page;

public final class ListOrientationSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Page.Orientation.values().length];

    static {
        $EnumSwitchMapping$0[Page.Orientation.VERTICAL.ordinal()] = 1;
        $EnumSwitchMapping$0[Page.Orientation.HORIZONTAL.ordinal()] = 2;
    }
}
