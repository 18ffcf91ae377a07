package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.entity.Page;

/**
 * Section type ordinal to case number: WIDGET_SECTION 1, APPLICATION_SECTION 2, others 0.
 */
public final class SectionSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Page.SectionType.values().length];

    static {
        $EnumSwitchMapping$0[Page.SectionType.WIDGET_SECTION.ordinal()] = 1;
        $EnumSwitchMapping$0[Page.SectionType.APPLICATION_SECTION.ordinal()] = 2;
    }
}
