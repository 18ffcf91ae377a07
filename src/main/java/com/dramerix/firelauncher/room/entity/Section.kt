package com.dramerix.firelauncher.room.entity

/**
 * A section is a Page; these are the names the section screens use for it.
 */
typealias Section = Page

/**
 * Read-only view of scrollable; the expanded and enabled properties below also write through.
 */
val Page.isScrollable get() = scrollable

var Page.isExpanded
    get() = expanded
    set(value) { expanded = value }

var Page.isEnabled
    get() = enabled
    set(value) { enabled = value }
