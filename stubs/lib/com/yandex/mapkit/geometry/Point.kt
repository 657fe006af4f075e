// Stand-in for MapKit's geographic point (see MapKitFactory.kt).
package com.yandex.mapkit.geometry

data class Point(val latitude: Double, val longitude: Double)
