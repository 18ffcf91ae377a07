package com.dramerix.firelauncher.helpers.grid

import com.dramerix.firelauncher.helpers.sections.SectionAdapters

/**
 * Another name the section adapter helpers go by, for finding a tile's card in the grid.
 */
typealias GridHelper = SectionAdapters
