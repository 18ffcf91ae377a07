package com.dramerix.firelauncher.screens.launcher.fragment.adjustevents;

/**
 * Plain pair of a text and a numeric priority; both fields are public and mutable.
 */
public class Label {

    public String label;

    public int priority;

    public Label(String label, int priority) {
        this.label = label;
        this.priority = priority;
    }
}
