// Stand-in for MapKit's camera animation (see MapKitFactory.kt).
package com.yandex.mapkit

data class Animation(val type: Type, val duration: Float) {
    enum class Type { SMOOTH }
}
