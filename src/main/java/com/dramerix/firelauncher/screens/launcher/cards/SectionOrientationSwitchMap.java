package com.dramerix.firelauncher.screens.launcher.cards;

import com.dramerix.firelauncher.room.entity.LayoutSettings;

/**
 * Orientation ordinal to case number: VERTICAL 1, HORIZONTAL 2, unlisted constants 0.
 */
public final class SectionOrientationSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[LayoutSettings.Orientation.values().length];

    static {
        $EnumSwitchMapping$0[LayoutSettings.Orientation.VERTICAL.ordinal()] = 1;
        $EnumSwitchMapping$0[LayoutSettings.Orientation.HORIZONTAL.ordinal()] = 2;
    }
}
