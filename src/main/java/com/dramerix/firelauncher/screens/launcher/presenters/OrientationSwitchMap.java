package com.dramerix.firelauncher.screens.launcher.presenters;

import com.dramerix.firelauncher.room.entity.LayoutSettings;

/**
 * Maps each layout orientation ordinal to a small case number: VERTICAL is 1, HORIZONTAL is 2, any
 * other constant 0.
 */
public final class OrientationSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[LayoutSettings.Orientation.values().length];

    static {
        $EnumSwitchMapping$0[LayoutSettings.Orientation.VERTICAL.ordinal()] = 1;
        $EnumSwitchMapping$0[LayoutSettings.Orientation.HORIZONTAL.ordinal()] = 2;
    }
}
