// Stand-in for MapKit, a native map renderer that no registry serves (see README): it keeps the
// key, the initialisation and the start/stop state that the app drives, and draws nothing.
package com.yandex.mapkit

import android.content.Context

object MapKitFactory {
    private var apiKey: String? = null
    private var instance: MapKit? = null

    fun setApiKey(apiKey: String) {
        this.apiKey = apiKey
    }

    fun initialize(context: Context) {
        if (instance == null) {
            instance = MapKit(checkNotNull(apiKey) { "MapKitFactory.setApiKey must come before initialize" })
        }
    }

    fun getInstance(): MapKit = checkNotNull(instance) { "MapKitFactory.initialize was not called" }
}

class MapKit(val apiKey: String) {
    var isStarted = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }
}
