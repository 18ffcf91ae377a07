package com.dramerix.firelauncher.screens.launcher.presenters;

import com.dramerix.firelauncher.room.entity.Page;

/**
 * Maps each layout orientation ordinal to a small case number: VERTICAL is 1, HORIZONTAL is 2, any
 * other constant 0.
 */
public final class OrientationSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Page.Orientation.values().length];

    static {
        $EnumSwitchMapping$0[Page.Orientation.VERTICAL.ordinal()] = 1;
        $EnumSwitchMapping$0[Page.Orientation.HORIZONTAL.ordinal()] = 2;
    }
}
