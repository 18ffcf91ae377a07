/*
 * Application section of the launcher. It reports APPLICATION_SECTION as its type and holds a
 * column count (4 to 12, default 5) and a border radius (0 to 50, default 6). Only the two current
 * values have getters.
 */
package com.dramerix.firelauncher.sections;

import android.content.Context;

public class ApplicationLauncherSection extends LauncherSection<ApplicationLauncherSection> {

    public static final SectionType type = SectionType.APPLICATION_SECTION;

    private int columnsMinValue = 4;
    private int columnsMaxValue = 12;
    private int columns = 5;

    private int borderRadiusMinValue = 0;
    private int borderRadiusMaxValue = 50;
    private int borderRadius = 6;

    public ApplicationLauncherSection(Context context, int order, String title) {
        super(context, order, title);
    }

    @Override
    public SectionType getType() {
        return type;
    }

    public int getColumns() {
        return columns;
    }

    public int getBorderRadius() {
        return borderRadius;
    }
}
