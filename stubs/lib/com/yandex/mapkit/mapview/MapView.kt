// Stand-in for MapKit's map view (see MapKitFactory.kt): a plain view that holds a Map and, having
// nothing to render, nothing to start or stop.
package com.yandex.mapkit.mapview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mapkit.map.Map

class MapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val map = Map()

    fun onStart() {}

    fun onStop() {}
}
