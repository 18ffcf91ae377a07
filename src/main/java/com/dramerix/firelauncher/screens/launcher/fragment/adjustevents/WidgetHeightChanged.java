package com.dramerix.firelauncher.screens.launcher.fragment.adjustevents;

/**
 * Mutable holder; height is a public field with no bounds check.
 */
public class WidgetHeightChanged {
    /**
     * With no constructor, height stays 0 until it is assigned.
     */
    public int height;
}
