/*
 * Base for every tile on a page: each instance gets a random uuid, a creation-time resourceVersion
 * and a background colour when built. Equality goes by uuid unless a subclass overrides it, and
 * clone and copy share one shallow field copy.
 */
package com.dramerix.firelauncher.room.entity

import com.dramerix.firelauncher.helpers.TileHelper
import com.google.gson.annotations.SerializedName
import com.dramerix.tvsupport.widget.RecyclerView.Item
import java.io.Serializable
import java.util.Date
import java.util.UUID

abstract class Tile : Item, Serializable, Cloneable {

    open var sectionUuid: String? = null

    var backgroundImage: String? = null

    var uuid: String = UUID.randomUUID().toString()

    @SerializedName("resource-version")
    var resourceVersion: String = Date(System.currentTimeMillis()).toString()

    open var height = -1

    var position = -1

    var visibility = Visibility.VISIBLE

    var state = State.ACTIVE

    var background = Background.SOLID_COLOR

    var backgroundColor = TileHelper.randomTileColor()

    override fun equals(other: Any?): Boolean {
        return (other as? Tile)?.uuid == uuid
    }

    override fun clone(): Any {
        return copy()
    }


    /**
     * Make a shallow copy.
     *
     * @return Tile
     */
    fun copy(): Tile {
        // Object.clone copies every field, uuid included, so the copy equals its source and shares
        // any referenced objects.
        return super.clone() as Tile
    }

    enum class Visibility {
        VISIBLE, INVISIBLE
    }

    enum class State {
        ACTIVE, INACTIVE
    }

    enum class Background {
        SOLID_COLOR, IMAGE
    }
}
