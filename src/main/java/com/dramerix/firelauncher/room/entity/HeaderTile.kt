package com.dramerix.firelauncher.room.entity

class HeaderTile : Tile() {

    override val type: Int get() {
        return typeCode
    }

    /**
     * Header tiles match on sectionUuid, so two tiles whose sectionUuid is null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is HeaderTile) {
            return false
        }
        return other.sectionUuid == sectionUuid
    }

    companion object {
        private var typeCode = 300

        @JvmStatic
        fun getTypeCode(): Int {
            return typeCode
        }
    }
}
