package com.dramerix.firelauncher.screens.launcher.fragment.adjustevents;

/**
 * Mutable holder; position is a public field with no bounds check.
 */
public class Counter {
    public int position;
}
