package com.dramerix.firelauncher.broadcast

class BroadcastConstants {

    /**
     * Empty named companion object; BroadcastObservable reads it but uses nothing from it.
     */
    companion object Defaults

}
