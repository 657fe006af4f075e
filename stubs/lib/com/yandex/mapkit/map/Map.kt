// Stand-in for MapKit's map, its objects and camera (see MapKitFactory.kt): it keeps the
// placemarks and the camera position that the app sets.
package com.yandex.mapkit.map

import android.graphics.PointF
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider

class Map {
    val mapObjects = MapObjectCollection()
    var cameraPosition: CameraPosition? = null
        private set

    /**
     * Unlike MapKit, which animates the camera and reports later, this stub ignores the animation,
     * sets the position at once and calls back synchronously with true.
     */
    fun move(position: CameraPosition, animation: Animation, cameraCallback: CameraCallback?) {
        cameraPosition = position
        cameraCallback?.onMoveFinished(true)
    }

    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }
}

data class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

class IconStyle {
    var scale: Float? = null
    var anchor: PointF? = null
}

class PlacemarkMapObject(val geometry: Point, val icon: ImageProvider, val style: IconStyle)

class MapObjectCollection {
    private val placemarks = mutableListOf<PlacemarkMapObject>()
    val placemarkList: List<PlacemarkMapObject> get() = placemarks

    fun addPlacemark(point: Point, image: ImageProvider, style: IconStyle): PlacemarkMapObject =
        PlacemarkMapObject(point, image, style).also { placemarks.add(it) }

    fun clear() = placemarks.clear()
}
