/*
 * Widget section of the launcher. It reports WIDGET_SECTION as its type and holds columns (1 to 6,
 * default 3), rows (1 to 3, default 1) and a height (100 to 720 in steps of 5). The height
 * defaults from the display width, and getters expose columns, rows and height.
 */
package com.dramerix.firelauncher.sections;

import android.content.Context;

public class WidgetLauncherSection extends LauncherSection<WidgetLauncherSection> {

    public static final SectionType type = SectionType.WIDGET_SECTION;

    private int columnsMinValue = 1;
    private int columnsMaxValue = 6;
    private int columns = 3;

    private int rowsMinValue = 1;
    private int rowsMaxValue = 3;
    private int rows = 1;

    private int heightMinValue = 100;
    private int heightMaxValue = 720;
    private int heightStepValue = 5;
    private int height;

    public WidgetLauncherSection(Context context, int order, String title) {
        super(context, order, title);
        // Gives 16:9 tiles across the screen width, with integer division at each step: for
        // example, 1920 / 3 = 640, then 640 * 9 = 5760, then 5760 / 16 = 360.
        height = context.getResources().getDisplayMetrics().widthPixels / columns * 9 / 16;
    }

    @Override
    public SectionType getType() {
        return type;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public int getHeight() {
        return height;
    }
}
