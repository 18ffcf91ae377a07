/*
 * Stores one key-value setting; equals compares both key and value, and hashCode mixes the same
 * two fields, so equal settings hash alike.
 */
package com.dramerix.firelauncher.room.entity

class Setting(
    var key: String,
    var value: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Setting) return false

        return key == other.key && value == other.value
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "Setting(key=$key, value=$value)"
    }
}
