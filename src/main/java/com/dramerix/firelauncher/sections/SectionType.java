/*
 * Kinds of launcher section that subclasses report from getType.
 */
package com.dramerix.firelauncher.sections;

public enum SectionType {
    WIDGET_SECTION,
    INPUT_SECTION,
    APPLICATION_SECTION
}
