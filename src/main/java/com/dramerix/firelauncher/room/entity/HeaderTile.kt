package com.dramerix.firelauncher.room.entity

class HeaderTile : Tile() {

    override val type: Int get() {
        return typeCode
    }

    /**
     * Header tiles match on itemId, so two tiles whose itemId is null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is HeaderTile) {
            return false
        }
        return other.itemId == itemId
    }

    companion object {
        private var typeCode = 300

        @JvmStatic
        fun getTypeCode(): Int {
            return typeCode
        }
    }
}
