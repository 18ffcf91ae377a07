/*
 * An immutable event value holding the one Page it acts on.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.adjustevents

import com.dramerix.firelauncher.room.entity.Page

data class AdjustSectionGridSizeEvent(val section: Page)
