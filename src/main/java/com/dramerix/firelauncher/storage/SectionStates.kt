package com.dramerix.firelauncher.storage

import android.content.Context
import com.dramerix.firelauncher.settings.SettingsLayoutStore

/**
 * The per-section state that the V15 storage kept in its layout list: a section's uuid, title,
 * whether it was shown, and its place in the list.
 */
class SectionStates(val uuid: String, val title: String?, val enabled: Boolean, val index: Int) {

    // V15 sections had no separate expanded state: a shown section was expanded
    val expanded get() = enabled

    /**
     * One state per stored layout item, in stored order; index is that item's position in the
     * list, from 0.
     */
    companion object {
        @JvmStatic
        fun load(context: Context): List<SectionStates> =
            SettingsLayoutStore.loadLayoutItems(context).mapIndexed { index, item ->
                SectionStates(item.id, item.title, item.enabled, index)
            }
    }
}
